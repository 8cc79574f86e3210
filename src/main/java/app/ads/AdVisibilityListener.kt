package app.ads

import a.c.b.b.i.a.ol1
import android.view.View
import app.config.KeyStateListener

internal class AdVisibilityListener(private val view: View) : KeyStateListener {

    /**
     * The key is ignored; every state change re-reads ol1.G0() and shows the view only while it is
     * false.
     */
    override fun onStateChanged(key: String) {
        if (ol1.G0()) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
        }
    }
}
