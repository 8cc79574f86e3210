/*
 * Holds at most one b and uses isLoading to track whether a load is in flight. loadAd creates a
 * fresh b and starts a load whose callback clears isLoading and forwards to loadListeners. When
 * the ad is loaded, show attaches a per-call c_2 and passes the activity to V4. Otherwise it
 * either registers a one-shot load listener and calls loadAd, or reports failure.
 * ShowResultCallback receives -3 for an unusable activity, -2 when the ad is not loaded and no
 * load is wanted, 0 or -1 on close depending on whether d fired, and the error code when loading
 * or showing fails.
 */
package app.ads.loader

import a.c.b.b.a.d0.a_2
import a.c.b.b.a.d0.b
import a.c.b.b.a.d0.c_2
import a.c.b.b.a.d0.d_2
import a.c.b.b.a.e_2
import a.c.b.b.i.a.cj
import a.c.b.b.i.a.sj2
import a.c.b.b.i.a.xi
import android.app.Activity
import android.os.RemoteException
import android.util.Log
import app.util.AppUtils
import com.elmebex.framework.InitProvider
import d.b.k.k_2
import java.util.concurrent.CopyOnWriteArrayList

class RewardedAdManager(val logTag: String?, val adUnitId: String?) {

    private var rewardedAd: b? = null
    private var isLoading = false

    private val loadListeners: MutableList<d_2> = CopyOnWriteArrayList()
    private val showListeners: MutableList<c_2> = CopyOnWriteArrayList()

    @Synchronized
    fun loadAd() {
        if (isLoaded() || isLoading) return
        // Reached only when the ad is neither loaded nor loading, so any previous b is replaced.
        rewardedAd = b(InitProvider.application, adUnitId)
        isLoading = true
        rewardedAd?.let { ad ->
            val request = e_2.a_2().a()
            val loadCallback = object : d_2() {
                override fun a(errorCode: Int) {
                    AppUtils.logAdFailure(logTag, "failed", errorCode.toString())
                    // isLoading is cleared on both outcomes so a later loadAd can start again.
                    isLoading = false
                    loadListeners.forEach { it.a(errorCode) }
                }

                override fun b() {
                    AppUtils.logAdEvent(logTag, "loaded", null, Log.INFO)
                    isLoading = false
                    loadListeners.forEach { it.b() }
                }
            }
            val impl = ad.a_6
            try {
                impl.a_6.E7(sj2.a(impl.b, request.a), cj(loadCallback))
            } catch (e: RemoteException) {
                k_2.i_2.T2("#007 Could not call remote method.", e)
                // Clearing isLoading lets the next loadAd retry; no load listener is told of this
                // failure.
                isLoading = false
            }
        }
    }

    fun isLoaded(): Boolean {
        // Null before the first loadAd, so isLoaded is false.
        val ad = rewardedAd ?: return false
        val impl = ad.a_6
        return try {
            impl.a_6.X()
        } catch (e: RemoteException) {
            k_2.i_2.T2("#007 Could not call remote method.", e)
            false
        }
    }

    /**
     * Show the ad to the user.
     * @param activity The activity to show the ad in.
     * @param callback Optional. Called with the result when the ad is closed or cannot be shown.
     * @param loadIfNotReady Load the ad if it is not ready. Retry after loaded.
     */
    @Synchronized
    fun show(activity: Activity?, callback: ShowResultCallback?, loadIfNotReady: Boolean) {
        if (activity == null || activity.isDestroyed || activity.isFinishing) {
            callback?.onResult(false, -3)
            return
        }
        if (isLoaded()) {
            rewardedAd?.let { ad ->
                val showCallback = object: c_2() {
                    // Kept per show call; set by d so that a later a can report it.
                    var rewarded = false

                    override fun d(reward: a_2) {
                        AppUtils.logAdEvent(logTag, "earned", null, Log.INFO)
                        for (l in showListeners) l.d(reward)
                        rewarded = true
                    }

                    override fun b(errorCode: Int) {
                        AppUtils.logAdFailure(logTag, "show_failed", errorCode.toString())
                        for (l in showListeners) l.b(errorCode)
                        callback?.onResult(false, errorCode)
                    }

                    override fun a() {
                        for (l in showListeners) l.a()
                        // Example: d then a gives onResult(true, 0); a without d gives
                        // onResult(false, -1).
                        callback?.onResult(rewarded, if (rewarded) 0 else -1)
                    }

                    override fun c() {
                        AppUtils.logAdEvent(logTag, "opened", null, Log.INFO)
                        for (l in showListeners) l.c()
                    }
                }
                val impl = ad.a_6
                try {
                    impl.a_6.t3(xi(showCallback))
                    impl.a_6.V4(a.c.b.b.g.b(activity))
                } catch (e: RemoteException) {
                    // A RemoteException is only logged; nothing here calls the callback.
                    k_2.i_2.T2("#007 Could not call remote method.", e)
                }
            }
        } else if (loadIfNotReady) {
            val loadCb = object : d_2() {
                override fun b() {
                    // Passing loadIfNotReady as false means that if the ad is still not loaded,
                    // the result is -2 instead of another load.
                    show(activity, callback, false)
                    loadListeners.remove(this)
                }

                override fun a(errorCode: Int) {
                    callback?.onResult(false, errorCode)
                    loadListeners.remove(this)
                }
            }
            if (loadCb !in loadListeners) {
                loadListeners.add(loadCb)
            }
            // If a load is already running, loadAd returns at once and the listener above waits
            // for that load's result.
            loadAd()
        } else {
            callback?.onResult(false, -2)
        }
    }

    interface ShowResultCallback {

        fun onResult(rewarded: Boolean, errorCode: Int)

    }

}
