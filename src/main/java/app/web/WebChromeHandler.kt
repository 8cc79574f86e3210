/*
 * Shows the page's JavaScript alert, confirm and prompt dialogs, geolocation prompts and
 * full-screen custom views on whatever activity ActivityTracker reports as current. Each
 * JavaScript or geolocation callback is answered through a small listener class. With no current
 * activity, the request is answered at once with a cancel or a denial. Full-screen state lives in
 * customView, customViewCallback and savedOrientation: onShowCustomView fills them and forces
 * landscape, onHideCustomView clears them and restores the orientation, and a back press hides a
 * shown view first.
 */
package app.web

import android.app.AlertDialog
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.webkit.ConsoleMessage
import android.webkit.GeolocationPermissions
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import app.R
import app.callbacks.BooleanCheck
import app.lifecycle.ActivityTracker

open class WebChromeHandler : WebChromeClient(), BooleanCheck {

    /**
     * Non-null exactly while a full-screen view is set; handleBackPressed and onShowCustomView
     * both test it.
     */
    var customView: View? = null
    var customViewCallback: CustomViewCallback? = null
    /**
     * The orientation to restore on hide. It is only updated when a view is shown with an activity
     * present.
     */
    var savedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED


    override fun handleBackPressed(): Boolean {
        if (customView != null) {
            onHideCustomView()
            return true
        }
        return false
    }

    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        val msg = consoleMessage.message()
        val line = consoleMessage.lineNumber()
        val id = consoleMessage.sourceId()
        String.format("[%s] sourceID: %s lineNumber: %n message: %s", consoleMessage.message(), id, line, msg)
        return super.onConsoleMessage(consoleMessage)
    }

    /**
     * The title joins the origin and the location_request_message string with no separator between
     * them. The same checkbox view is passed to both button listeners.
     */
    override fun onGeolocationPermissionsShowPrompt(origin: String, callback: GeolocationPermissions.Callback) {
        val act = ActivityTracker.currentActivity
        if (act == null) {
            // Denies access and does not retain the choice, since the third argument is false.
            callback.invoke(origin, false, false)
            return
        }
        val alertDialog = AlertDialog.Builder(act)
        val title = StringBuilder()
        title.append(origin)
        title.append(act.getString(R.string.location_request_message))
        alertDialog.setTitle(title.toString())
        val rootView = LayoutInflater.from(act).inflate(R.layout.dialog_location_layout, null)
        val checkbox = rootView.findViewById<CheckBox>(R.id.prefer_checkbox)
        alertDialog.setView(rootView)
        alertDialog.setCancelable(false)
        alertDialog.setPositiveButton(
            android.R.string.ok,
            LocationPromptListener(0, callback, origin, checkbox)
        )
        alertDialog.setNeutralButton(
            android.R.string.cancel,
            LocationPromptListener(1, callback, origin, checkbox)
        )
        alertDialog.setOnCancelListener(LocationCancelListener(callback, origin))
        alertDialog.show()
    }

    override fun onHideCustomView() {
        // Cast to FrameLayout because onShowCustomView attached the view to the decor view. With
        // no activity, nothing is removed, but the state below is still cleared.
        val root = ActivityTracker.currentActivity?.window?.decorView as FrameLayout?
        root?.removeView(customView)
        customView = null
        // Tells the WebView the full-screen view is gone, then drops the callback so that a second
        // hide does not notify it twice.
        customViewCallback?.onCustomViewHidden()
        customViewCallback = null
        ActivityTracker.currentActivity?.requestedOrientation = savedOrientation
    }

    /**
     * Returning true tells the WebView that this method answers result, here through the OK
     * listener or the cancel listener.
     */
    override fun onJsAlert(view: WebView, url: String?, message: String?, result: JsResult): Boolean {
        val act = ActivityTracker.currentActivity
        if (act == null) {
            result.cancel()
            return true
        }
        val alert = AlertDialog.Builder(act)
        alert.setMessage(message)
        alert.setCancelable(false)
        alert.setPositiveButton(android.R.string.ok, JsAlertOkListener(result))
        alert.setOnCancelListener(JsAlertCancelListener(result))
        alert.show()
        return true
    }

    override fun onJsConfirm(view: WebView, url: String, message: String, result: JsResult): Boolean {
        val act = ActivityTracker.currentActivity
        if (act == null) {
            result.cancel()
            return true
        }
        val confirm = AlertDialog.Builder(act)
        confirm.setMessage(message)
        confirm.setCancelable(false)
        confirm.setPositiveButton(android.R.string.ok, JsConfirmListener(0, result))
        confirm.setNeutralButton(android.R.string.cancel, JsConfirmListener(1, result))
        confirm.setOnCancelListener(JsConfirmCancelListener(result))
        confirm.show()
        return true
    }

    override fun onJsPrompt(view: WebView, url: String, message: String, defaultValue: String, result: JsPromptResult): Boolean {
        val act = ActivityTracker.currentActivity
        if (act == null) {
            result.cancel()
            return true
        }
        // Unlike the alert and confirm dialogs, this dialog and its EditText use the WebView's
        // context, not the tracked activity. The activity check only decides whether anything is
        // shown.
        val text = EditText(view.context)
        text.setText(defaultValue)
        val prompt = AlertDialog.Builder(view.context)
        prompt.setMessage(message)
        prompt.setView(text)
        prompt.setCancelable(false)
        // The OK listener gets the EditText so it can read the text when clicked.
        prompt.setPositiveButton(android.R.string.ok, JsPromptOkListener(result, text))
        prompt.setNeutralButton(android.R.string.cancel, JsPromptNeutralListener(result))
        prompt.setOnCancelListener(JsPromptCancelListener(result))
        prompt.show()
        return true
    }

    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
        // A second show request while a view is shown hides the current view and rejects the new
        // one through its callback, rather than swapping them.
        if (customView != null) {
            onHideCustomView()
            callback?.onCustomViewHidden()
            return
        }
        view?.setBackgroundColor(Color.BLACK)
        customView = view
        customViewCallback = callback
        ActivityTracker.currentActivity?.window?.decorView
            ?.let { it as FrameLayout }?.addView(view, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        // Read before the orientation is forced to landscape, so that hide can restore it. Without
        // an activity, the previously saved value is kept.
        savedOrientation = ActivityTracker.currentActivity?.requestedOrientation ?: savedOrientation
        ActivityTracker.currentActivity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
    }
}
