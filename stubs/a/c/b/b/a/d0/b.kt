// Stand-in for the Google Mobile Ads SDK (shrunk name): RewardedAd. E7 posts the load result on
// the main looper (loaded when the ad unit id is non-empty, else failed with code 1). V4 shows a
// loaded ad: it opens the blank AdActivity, reports c() opened, and when that activity closes
// grants the reward d(reward) if it finished (was watched to its end), then reports a() closed.
package a.c.b.b.a.d0

import a.c.b.b.i.a.cj
import a.c.b.b.i.a.xi
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdActivity
import a.c.b.b.g.b as ObjectWrapper

class b(context: Context, adUnitId: String?) {

    val a_6 = Core(context, adUnitId)

    /** Holds the context (`b`) and the ad itself (`a_6`). */
    class Core(val b: Context, adUnitId: String?) {
        val a_6 = Ad(b, adUnitId)
    }

    class Ad(private val context: Context, private val adUnitId: String?) {
        private var loaded = false
        private var loading = false
        private var showCallback: xi? = null

        /** Load. */
        fun E7(request: Bundle, callback: cj) {
            if (loading) return
            loading = true
            loaded = false
            Handler(Looper.getMainLooper()).post {
                loading = false
                if (!adUnitId.isNullOrEmpty()) {
                    loaded = true
                    callback.callback.b()
                } else {
                    callback.callback.a(1)
                }
            }
        }

        /** Loaded. */
        fun X(): Boolean = loaded

        /** Set the show callback. */
        fun t3(callback: xi) {
            showCallback = callback
        }

        /** Show in the wrapped activity; b(1) show failed when nothing is loaded. */
        fun V4(activity: ObjectWrapper) {
            val callback = showCallback?.callback
            if (!loaded) {
                callback?.b(1)
                return
            }
            loaded = false
            val from = activity.a as? Context ?: context
            AdActivity.open(from) { finished ->
                if (finished) callback?.d(a_2("reward", 1))
                callback?.a()
            }
            callback?.c()
        }
    }
}
