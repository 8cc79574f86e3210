/*
 * Puts a focusable AdActivityOverlayView on top of each AdActivity so that its key presses,
 * including back, reach that view. The overlay is built in onActivityCreated, re-attached to the
 * decor view on every start, given focus again on start and resume, and dropped on destroy. Only
 * AdActivity instances are touched, and the paused, stopped and save-state callbacks do nothing.
 */
package app.ads

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.widget.FrameLayout
import app.util.AppUtils
import com.google.android.gms.ads.AdActivity

internal class AdActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    /**
     * Set only between an AdActivity's creation and its destruction; while it is null the focus
     * blocks below are skipped.
     */
    private var overlayView: AdActivityOverlayView? = null

    override fun onActivityPaused(activity: Activity) {


    }

    override fun onActivityStarted(activity: Activity) {
        if (activity is AdActivity) {
            (activity.window.decorView as FrameLayout).apply {
                // Detaching first keeps addView from throwing when the same view is still attached
                // from an earlier start of this activity.
                AppUtils.removeFromParent(overlayView)
                try {
                    addView(overlayView)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            overlayView?.apply {
                // Focus in touch mode is needed too; without it requestFocus fails while the user
                // is touching the screen and key events go elsewhere.
                isFocusable = true
                isFocusableInTouchMode = true
                requestFocus()
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {

    }

    override fun onActivityStopped(activity: Activity) {


    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        if (activity is AdActivity) {
            overlayView = AdActivityOverlayView(activity)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        // Focus is asked for again on each resume so the overlay keeps getting key events after
        // the activity comes back.
        if (activity is AdActivity) {
            overlayView?.apply {
                isFocusable = true
                isFocusableInTouchMode = true
                requestFocus()
            }
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (activity is AdActivity) {
            overlayView = null
        }
    }
}
