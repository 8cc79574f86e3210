// Stand-in for the Google Mobile Ads SDK (shrunk name): the native AdLoader built by al2.A3().
package a.c.b.b.a

import a.c.b.b.i.a.al2
import android.content.Context

class d_2(val context: Context, val b: al2.Built) {

    /** Load: a new native ad goes to the native listener, or s(1) to the ad listener. */
    fun a(request: e_2) {
        b.load(request)
    }
}
