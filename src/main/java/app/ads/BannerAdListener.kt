/*
 * Banner ad callbacks that log opened, clicked and failed events and tie a close button's
 * visibility to the banner's state.
 */
package app.ads

import a.c.b.b.a.c_2
import android.view.View
import app.util.AppUtils

internal class BannerAdListener(
    private val closeButton: View
) : c_2() {

    override fun L() {
        AppUtils.logAdEvent("banner", "opened")
    }

    override fun o() {
        AppUtils.logAdEvent("banner", "clicked")
    }

    override fun s(errorCode: Int) {
        // On failure the close button is hidden and the error code is logged as text.
        closeButton.visibility = View.GONE
        AppUtils.logAdFailure("banner", "failed", errorCode.toString())
    }

    /**
     * Shows the close button; the failure callback s hides it again.
     */
    override fun z() {
        closeButton.visibility = View.VISIBLE
    }
}
