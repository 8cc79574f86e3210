/*
 * Builds one d_2 from InitProvider.application and adUnitId, and keeps at most one received j_2 in
 * adHolder. When a j_2 arrives, the listener passed through p2 destroys the previous one, stores
 * the new one, restarts refreshTimer and calls G on every registered listener. The c_2 passed
 * through m2 logs and forwards L, m, o and s, and after m it calls requestAd. requestAd sends a
 * request only when no j_2 is held and adLoader.b.y() returns false. When refreshTimer fires,
 * release destroys and clears the held j_2, so a later requestAd can fetch another.
 */
package app.ads.loader

import a.c.b.b.a.c_2
import a.c.b.b.a.d_2
import a.c.b.b.a.e_2
import a.c.b.b.a.u.j_2
import a.c.b.b.a.y.b.n0
import a.c.b.b.i.a.al2
import a.c.b.b.i.a.b5
import a.c.b.b.i.a.jb
import a.c.b.b.i.a.l5
import a.c.b.b.i.a.oj2
import a.c.b.b.i.a.ok2
import a.c.b.b.i.a.sk2
import android.annotation.SuppressLint
import android.os.RemoteException
import android.util.Log
import app.lifecycle.DelayedTask
import app.util.AppUtils
import com.elmebex.framework.InitProvider
import d.b.k.k_2
import java.util.concurrent.CopyOnWriteArrayList

class AdLoader(private val logTag: String?, val adUnitId: String?) {

    /**
     * Copy-on-write, so a listener such as AdLoadCallback can remove itself from inside G or s
     * while the for loops below iterate, without a ConcurrentModificationException.
     */
    private val listeners: MutableList<c_2> = CopyOnWriteArrayList()

    class NativeAdHolder {
        var nativeAd: j_2? = null
        // Unless cancelled, this runs release when the DelayedTask fires; it clears the ad but
        // requests no new one.
        val refreshTimer = DelayedTask(60 * 60 * 1000)  {
            release()
        }

        fun release() {
            refreshTimer.cancel()
            val ad = nativeAd
            if (ad != null) {
                val impl = ad as b5
                try {
                    impl.a_6.destroy()
                } catch (e: RemoteException) {
                    k_2.i_2.Q2("", e)
                }
            }
            nativeAd = null
        }
    }

    val adHolder = NativeAdHolder()

    @SuppressLint("StaticFieldLeak") // should only refers to application context so no leak
    private val adLoader: d_2 = run {
        val application = InitProvider.application
        n0.j(application, "context cannot be null")
        val builder = ok2(sk2.j.b, application, adUnitId, jb()).b(application, false) as al2
        val nativeAdListener = object : j_2.a_2 {
            override fun c(unifiedNativeAd: j_2) {
                AppUtils.logAdEvent(logTag, "loaded", null, Log.INFO)
                val holder = adHolder
                val previous = holder.nativeAd
                if (previous != null) {
                    val impl = previous as b5
                    try {
                        impl.a_6.destroy()
                    } catch (e: RemoteException) {
                        k_2.i_2.Q2("", e)
                    }
                }
                // Cancelling and then starting restarts the countdown for the new ad. Listeners
                // are notified only after nativeAd is set, so AdLoadCallback.G reads the new ad.
                holder.refreshTimer.cancel()
                holder.nativeAd = unifiedNativeAd
                holder.refreshTimer.start()
                for (l in listeners) l.G()
            }
        }
        try {
            builder.p2(l5(nativeAdListener))
        } catch (e: RemoteException) {
            k_2.i_2.R2("Failed to add google native ad listener", e)
        }
        val adListener = object : c_2() {
            override fun L() {
                AppUtils.logAdEvent(logTag, "opened", null, Log.INFO)
                for (l in listeners) l.L()
            }

            override fun m() {
                for (l in listeners) l.m()
                // Requests again after m; requestAd returns at once while adHolder still holds an
                // ad.
                requestAd()
            }

            override fun o() {
                AppUtils.logAdEvent(logTag, "clicked", null, Log.INFO)
                for (l in listeners) l.o()
            }

            override fun s(errorCode: Int) {
                AppUtils.logAdFailure(logTag, "failed", errorCode.toString())
                for (l in listeners) l.s(errorCode)
            }
        }
        try {
            builder.m2(oj2(adListener))
        } catch (e: RemoteException) {
            k_2.i_2.R2("Failed to set AdListener.", e)
        }
        var loader: d_2? = null
        try {
            loader = d_2(application, builder.A3())
        } catch (e: RemoteException) {
            k_2.i_2.Q2("Failed to build AdLoader.", e)
        }
        // If building the d_2 threw, loader is still null here and the !! throws
        // NullPointerException, so constructing AdLoader fails.
        loader!!
    }

    fun addListener(listener: c_2) {
        if (listener in listeners) return
        listeners.add(listener)
    }

    fun removeListener(listener: c_2) {
        listeners.remove(listener)
    }

    fun requestAd() {
        if (adHolder.nativeAd != null) return
        // A RemoteException here counts as not loading, so the request is still sent.
        val loading = try {
            adLoader.b.y()
        } catch (e: RemoteException) {
            k_2.i_2.R2("Failed to check if ad is loading.", e)
            false
        }
        if (!loading) {
            AppUtils.logAdEvent(logTag, "request", null, Log.INFO)
            try {
                adLoader.a(e_2.a_2().a())
            } catch (e: VerifyError) {
                e.printStackTrace()
            }
        }
    }


}
