/*
 * Consumes every key on the view it is attached to, and tears down the splash overlay through
 * AdOverlayManager.reset when back is released.
 */
package app.ads

import android.view.KeyEvent

internal object BackKeyListener : android.view.View.OnKeyListener {

    override fun onKey(view: android.view.View?, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.action == KeyEvent.ACTION_UP) {
                AdOverlayManager.reset(AdOverlayManager)
            }
        }
        // Returning true for all keys, not only back, stops every key from reaching other
        // handlers.
        return true
    }
}
