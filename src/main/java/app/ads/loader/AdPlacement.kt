/*
 * Wraps one l created from the application for placementId and attaches a single c_2 that logs
 * each event and forwards it to listeners. s also sets hasFailed, and m forwards the event and
 * then calls requestAd. requestAd sends a request only when isLoaded is false and e?.y() reports
 * no load in progress, clearing hasFailed first. show calls d on the wrapped l.
 */
package app.ads.loader

import a.c.b.b.a.c_2
import a.c.b.b.a.e_2
import a.c.b.b.a.l
import android.os.RemoteException
import android.util.Log
import app.util.AppUtils
import com.elmebex.framework.InitProvider
import d.b.k.k_2

class AdPlacement(private val logTag: String?, val placementId: String)  {

    private val interstitial: l
    /**
     * True after s reports an error; cleared only when requestAd actually sends a new request.
     */
    var hasFailed = false

    val listeners: MutableList<c_2> = mutableListOf()

    init {
        interstitial = l(InitProvider.application)
        interstitial.c(placementId)
        interstitial.b(object: c_2() {
            override fun s(errorCode: Int) {
                AppUtils.logAdFailure(logTag, "failed", errorCode.toString())
                hasFailed = true
                for (l in listeners) l.s(errorCode)
            }

            override fun G() {
                AppUtils.logAdEvent(logTag, "loaded", null, Log.INFO)
                for (l in listeners) l.G()
            }

            override fun o() {
                AppUtils.logAdEvent(logTag, "clicked", null, Log.INFO)
                for (l in listeners) l.o()
            }

            override fun L() {
                AppUtils.logAdEvent(logTag, "opened", null, Log.INFO)
                for (l in listeners) l.L()
            }

            override fun m() {
                for (l in listeners) l.m()
                requestAd()
            }
        })
    }


    fun isLoaded(): Boolean {
        val adManager = interstitial.a_6
        return try {
            // A null e and a RemoteException both yield false, so requestAd then goes on to the
            // loading check.
            adManager.e?.y0() ?: false
        } catch (e: RemoteException) {
            k_2.i_2.T2("#007 Could not call remote method.", e)
            false
        }
    }

    /**
     * Shows the loaded interstitial; its events reach the listeners.
     */
    fun show() {
        interstitial.d()
    }

    fun requestAd() {
        if (!isLoaded()) {
            val adManager = interstitial.a_6
            // Skip the request while an ad is already loading
            val loading = try {
                adManager.e?.y() ?: false
            } catch (e: RemoteException) {
                k_2.i_2.T2("#007 Could not call remote method.", e)
                false
            }
            if (!loading) {
                hasFailed = false
                try {
                    AppUtils.logAdEvent(logTag, "request", null, Log.INFO)
                    interstitial.a(e_2.a_2().a())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

}
