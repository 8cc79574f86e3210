/*
 * Turns a released back key inside an AdActivity into a call to finish that activity, and passes
 * every other key to the default View handling.
 */
package app.ads

import android.annotation.SuppressLint
import android.view.KeyEvent
import android.view.View
import com.google.android.gms.ads.AdActivity

@SuppressLint("ViewConstructor")
internal class AdActivityOverlayView(
    val activity: AdActivity
) : View(activity, null, 0) {

    /**
     * Acts on key up, not key down, so the activity finishes only once the press is complete.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            activity.finish()
            true
        } else {
            super.onKeyUp(keyCode, event)
        }
    }
}
