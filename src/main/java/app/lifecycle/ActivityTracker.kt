/*
 * Holds the last resumed activity through the lifecycle callbacks registered in InitProvider;
 * between a pause and the next resume it is null.
 */
package app.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Knows the resumed activity, for dialogs raised by code that has no activity at hand.
 */
object ActivityTracker : Application.ActivityLifecycleCallbacks {
    var currentActivity: Activity? = null

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {
        // The identity check keeps a newer activity's reference when a different activity reports
        // its pause.
        if (currentActivity === activity) currentActivity = null
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
