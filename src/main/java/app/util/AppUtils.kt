package app.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import app.config.RatePreference
import com.elmebex.framework.InitProvider
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The app's small helpers: logging, intents, rating and sharing, the ad-free state and full screen.
 */
object AppUtils {

    /** Detaches the view from its parent, if it has one. */
    fun removeFromParent(view: View?) {
        (view?.parent as? ViewGroup)?.removeView(view)
    }

    /** Logs an ad event at the given Log priority. */
    fun logAdEvent(tag: String?, event: String, extra: String? = null, priority: Int = Log.INFO) {
        // Without extra the line is the bare event; a null tag logs under "ads".
        Log.println(priority, tag ?: "ads", if (extra == null) event else "$event: $extra")
    }

    /** Logs an ad failure with its detail (the error code). */
    fun logAdFailure(tag: String?, event: String, detail: String?) {
        Log.w(tag ?: "ads", "$event: $detail")
    }

    /** A click on one of the app's own buttons, reported to analytics. */
    fun logClick(event: String) {
        Log.i("click", event)
        // Sent with no parameters; the event name goes to analytics as given, so it must meet
        // analytics' naming rules.
        FirebaseAnalytics.getInstance(InitProvider.context).logEvent(event, null)
    }

    fun logDebug(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    fun logInfo(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    /** Rating: opens the store page and asks again a day later at the earliest. */
    fun rate(activity: Activity) {
        startActivity(activity, Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${activity.packageName}")))
        // 24 * 60 * 60 * 1000 = 86,400,000 ms, one day from now.
        RatePreference.instance.preferences.edit()
            .putLong("next_rate_time", System.currentTimeMillis() + 24 * 60 * 60 * 1000L).apply()
    }

    /** Shares the app's store link through the system chooser. */
    fun shareApp() {
        val context = InitProvider.context
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=${context.packageName}")
        // InitProvider's context is the Application, not an Activity, so startActivity adds
        // FLAG_ACTIVITY_NEW_TASK.
        startActivity(context, Intent.createChooser(send, null))
    }

    /** Ads are off while the reward time lies ahead. */
    fun isAdFree(): Boolean =
        RatePreference.instance.preferences.getLong("reward_time", 0) > System.currentTimeMillis()

    /** Immersive full screen: status and navigation bars hidden until swiped in. */
    @Suppress("DEPRECATION")
    fun hideSystemBars(activity: Activity) {
        // STICKY lets a swipe show the bars for a moment before they hide again; the LAYOUT flags
        // lay content out as if the bars were gone, so it does not jump.
        activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }

    /** Starts the activity class named className; true if it was started. */
    fun startActivityByName(activity: Activity, className: String?): Boolean {
        if (className.isNullOrEmpty()) return false
        return try {
            // An unknown class name or an unstartable class both end in the catch and give false.
            activity.startActivity(Intent(activity, Class.forName(className)))
            true
        } catch (e: Exception) {
            Log.w("intent", "cannot start $className: $e")
            false
        }
    }

    fun getString(res: Int): String = InitProvider.context.getString(res)

    /**
     * Null when the package is not installed or is not visible to this app.
     */
    fun getPackageInfo(pkg: String): PackageInfo? = try {
        InitProvider.context.packageManager.getPackageInfo(pkg, 0)
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    fun contains(array: Array<String>, x: String): Boolean = x in array

    /** Starts the intent; no app to handle it is not an error. */
    fun startActivity(context: Context, intent: Intent) {
        // Starting an activity from a non-activity context needs a new task.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Log.w("intent", "no activity for $intent")
        }
    }

    /** The MIME type of the file a URL names, by its extension. */
    fun mimeTypeOf(url: String): String? =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url).lowercase())

    /** The name a fill asset for this URL has: the last segment of its path. */
    fun fileNameOf(url: String): String? = Uri.parse(url).lastPathSegment
}
