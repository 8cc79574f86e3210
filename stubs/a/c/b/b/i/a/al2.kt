// Stand-in for the Google Mobile Ads SDK (shrunk name): the native ad loader builder. A3() builds
// the loader; its load posts on the main looper a new native ad (b5) to the native listener when
// the ad unit id is non-empty, else s(1) to the ad listener. No network.
package a.c.b.b.i.a

import android.os.Handler
import android.os.Looper
import a.c.b.b.a.e_2

class al2(private val adUnitId: String?) {

    private var nativeListener: l5? = null
    private var adListener: oj2? = null

    /** Set the native ad listener. */
    fun p2(listener: l5) {
        nativeListener = listener
    }

    /** Set the ad listener. */
    fun m2(listener: oj2) {
        adListener = listener
    }

    /** Build the loader. */
    fun A3(): Built = Built(adUnitId, nativeListener, adListener)

    class Built(
        private val adUnitId: String?,
        private val nativeListener: l5?,
        private val adListener: oj2?
    ) {
        private var loading = false

        /** Loading. */
        fun y(): Boolean = loading

        fun load(@Suppress("UNUSED_PARAMETER") request: e_2) {
            if (loading) return
            loading = true
            Handler(Looper.getMainLooper()).post {
                loading = false
                if (!adUnitId.isNullOrEmpty()) {
                    nativeListener?.listener?.c(b5())
                } else {
                    adListener?.listener?.s(1)
                }
            }
        }
    }
}
