/*
 * Callback that fills ExitAdDialog's native template with a loaded ad, hides the loading view and
 * shows the call-to-action; it does nothing once the dialog is marked destroyed.
 */
package app.ads

import a.c.b.b.a.u.j_2
import android.view.View

internal class NativeAdLoadCallback(val dialog: ExitAdDialog) : (j_2?) -> Unit {

    override fun invoke(loadedAd: j_2?) {
        if (dialog.isDestroyed) {
            return
        }
        var nativeAd: j_2? = loadedAd
        // A null result falls back to the ad already in the template; if both are null, the views
        // stay as they are.
        if (nativeAd == null) {
            nativeAd = this.dialog.nativeAdView.getNativeAd()
        }
        if (nativeAd != null) {
            this.dialog.loadingView.visibility = View.GONE
            this.dialog.ctaView.visibility = View.VISIBLE
            this.dialog.nativeAdView.setNativeAd(nativeAd)
        }
    }
}
