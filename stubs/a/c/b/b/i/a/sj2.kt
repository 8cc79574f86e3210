// Stand-in for the Google Mobile Ads SDK (shrunk name): turns an ad request's data into the
// request parcel a rewarded ad loads with (here a copy of the Bundle).
package a.c.b.b.i.a

import android.content.Context
import android.os.Bundle

object sj2 {
    @Suppress("UNUSED_PARAMETER")
    fun a(context: Context, request: Bundle): Bundle = Bundle(request)
}
