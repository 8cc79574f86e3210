// Stand-in for the Google Mobile Ads SDK (shrunk name): its logger, writing to android.util.Log.
package d.b.k

import android.util.Log

class k_2 {
    object i_2 {
        private const val TAG = "Ads"

        fun Q2(msg: String, t: Throwable) {
            Log.e(TAG, msg, t)
        }

        fun R2(msg: String, t: Throwable) {
            Log.w(TAG, msg, t)
        }

        fun T2(msg: String, t: Throwable) {
            Log.w(TAG, msg, t)
        }
    }
}
