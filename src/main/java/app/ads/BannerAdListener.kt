package app.ads

import a.c.b.b.a.c_2
import a.c.b.b.i.a.ol1
import android.view.View

internal class BannerAdListener(
    private val closeButton: View
) : c_2() {

    /**
     * Only logs the open event; the close button is shown on load, not here.
     */
    override fun L() {
        ol1.A0("banner", "opened")
    }

    override fun o() {
        ol1.A0("banner", "clicked")
    }

    /**
     * A failed banner hides its close button so no empty ad slot can be dismissed.
     */
    override fun s(errorCode: Int) {
        closeButton.visibility = View.GONE
        ol1.z0("banner", "failed", errorCode.toString())
    }

    override fun z() {
        closeButton.visibility = View.VISIBLE
    }
}
