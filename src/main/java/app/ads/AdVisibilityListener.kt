package app.ads

import android.view.View
import app.config.KeyStateListener
import app.util.AppUtils

internal class AdVisibilityListener(private val view: View) : KeyStateListener {

    /**
     * The key is ignored; every state change re-reads AppUtils.isAdFree() and shows the view only
     * while it is false.
     */
    override fun onStateChanged(key: String) {
        if (AppUtils.isAdFree()) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
        }
    }
}
