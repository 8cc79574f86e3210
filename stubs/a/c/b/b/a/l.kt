// Stand-in for the Google Mobile Ads SDK (shrunk name): InterstitialAd. A load posts G() loaded on
// the main looper when the ad unit id is non-empty, else s(1) failed. d() shows a loaded ad: it
// opens the blank AdActivity, reports L() opened, and m() closed when that activity finishes.
package a.c.b.b.a

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.android.gms.ads.AdActivity

class l(private val context: Context) {

    /** The ad manager; its state `e` exists once a load was asked for. */
    val a_6 = Manager()

    private var adUnitId: String? = null
    private var listener: c_2? = null

    /** Set the ad unit id. */
    fun c(id: String?) {
        adUnitId = id
    }

    /** Set the listener. */
    fun b(listener: c_2?) {
        this.listener = listener
    }

    /** Load. */
    fun a(request: e_2) {
        val state = a_6.e ?: State().also { a_6.e = it }
        if (state.loading) return
        state.loading = true
        state.loaded = false
        val id = adUnitId
        Handler(Looper.getMainLooper()).post {
            state.loading = false
            // The real InterstitialAd throws IllegalStateException when no ad unit id is set; here
            // s(1) is reported.
            if (!id.isNullOrEmpty()) {
                state.loaded = true
                listener?.G()
            } else {
                listener?.s(1)
            }
        }
    }

    /** Show the loaded ad; does nothing (but log) when none is loaded. */
    fun d() {
        val state = a_6.e
        if (state == null || !state.loaded) {
            Log.w("Ads", "The interstitial has not loaded yet.")
            return
        }
        state.loaded = false
        val shownListener = listener
        AdActivity.open(context) { shownListener?.m() }
        shownListener?.L()
    }

    class Manager {
        var e: State? = null
    }

    class State {
        var loaded = false
        var loading = false

        /** Loaded. */
        fun y0(): Boolean = loaded

        /** Loading. */
        fun y(): Boolean = loading
    }
}
