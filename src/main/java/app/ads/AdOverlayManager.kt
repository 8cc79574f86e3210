/*
 * Holds shared state for a full-screen splash overlay drawn with the start-page background, plus
 * the interstitial placement that may be shown when the splash ends. onMinDurationReached decides
 * whether the splash may end yet, and dismiss either shows the loaded ad or calls reset at once.
 * reset cancels both delayed tasks, removes the overlay through whichever windowManager is stored
 * and clears the listener. setVisibleState tells the listener only when the ads-visible flag
 * actually changes.
 */
package app.ads

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Build
import android.view.View
import android.view.WindowManager
import app.R
import app.ads.loader.AdPlacement
import app.lifecycle.DelayedTask
import com.elmebex.framework.InitProvider

@SuppressLint("StaticFieldLeak")
object AdOverlayManager {

    internal var listener: StateChangeListener? = null
    var adSlot: AdPlacement? = null
    /**
     * Built on the application context, so the view outlives any single activity and is reused for
     * every showing.
     */
    val overlayView: android.view.View =
        android.view.View(InitProvider.application)
    /**
     * A TYPE_APPLICATION window needs an activity token in layoutParams.token before it can be
     * added; reset clears that token.
     */
    val layoutParams: WindowManager.LayoutParams = WindowManager.LayoutParams(
        WindowManager.LayoutParams.TYPE_APPLICATION,
        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or WindowManager.LayoutParams.FLAG_FULLSCREEN
    )
    var adsVisible = false

    var lastShownTime: Long = 0
    var nextAdTask: DelayedTask? = null
    var currentAdTask: DelayedTask? = null

    var windowManager: WindowManager? = null

    init {
        // Hides the status and navigation bars; from KitKat on, sticky immersive mode keeps them
        // hidden again after a swipe briefly reveals them.
        val systemUiVisibility = layoutParams.systemUiVisibility or View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        layoutParams.systemUiVisibility = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) systemUiVisibility or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY else systemUiVisibility
        overlayView.setBackgroundResource(R.drawable.screen_start_page)
    }

    /**
     * The splash has been up 600 ms: it ends now if its ad has loaded or failed, else it waits on.
     */
    fun onMinDurationReached(activity: Activity) {
        val placement = adSlot
        if (placement == null || placement.isLoaded() || placement.hasFailed) dismiss(activity)
    }

    /**
     * Ends the splash: a loaded ad is shown over the overlay, which InterstitialAdListener.m
     * removes when the ad closes; without one the overlay goes now.
     */
    fun dismiss(activity: Activity) {
        val placement = adSlot
        if (placement != null && placement.isLoaded() && !activity.isFinishing) {
            nextAdTask?.cancel()
            placement.show()
        } else {
            reset(this)
        }
    }

    fun reset(adWindowManager: AdOverlayManager) {
        // Locks on the object passed in; every shown caller passes AdOverlayManager itself, which
        // is the same monitor @Synchronized setVisibleState takes, so the nested call re-enters
        // it.
        synchronized(adWindowManager) {
            currentAdTask?.cancel()
            currentAdTask = null
            nextAdTask?.cancel()
            nextAdTask = null
            layoutParams.token = null
            try {
                // Removing a view that was never added throws; the exception is caught so the rest
                // of the teardown still runs.
                windowManager?.removeViewImmediate(overlayView)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            windowManager = null
            // Runs before listener is cleared, so the current listener still hears the switch to
            // hidden.
            setVisibleState(false)
            listener = null
        }
    }

    @Synchronized
    fun setVisibleState(visibleState: Boolean) {
        // Repeated calls with the same value notify once; for example, true then true gives one
        // callback, and true then false gives two.
        if (adsVisible != visibleState) {
            adsVisible = visibleState
            listener?.apply {
                onVisibilityChanged(visibleState)
            }
        }
    }
}
