/*
 * Exercises how the app's WebView clients and its push service react to pages and messages.
 * start() launches the app and returns the activity together with its ZipFileWebView. Tests then
 * call the view's WebViewClient or WebChromeHandler directly and answer the dialog it shows
 * through click(), which idles the main looper so the button listeners run. Each JsPromptResult
 * records what the page is told, and told() turns that into one word. Setting
 * ActivityTracker.currentActivity to null before a call checks what happens when no activity can
 * show a dialog.
 */
package app.web

import android.app.NotificationManager
import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_NEUTRAL
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.net.http.SslCertificate
import android.net.http.SslError
import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.JsPromptResult
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.widget.CheckBox
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import app.R
import app.host.HostActivity
import app.host.idle
import app.host.launchApp
import app.host.resetApp
import app.lifecycle.ActivityTracker
import com.elmebex.framework.service.CloudMessageService
import com.elmebex.framework.webview.ZipFileWebView
import com.google.android.gms.ads.AdActivity
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class WebTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val nm get() = app.getSystemService(NotificationManager::class.java)
    /**
     * Each call takes the next started intent off the queue, so each check uses up exactly one.
     */
    private fun started() = shadowOf(app).nextStartedActivity
    /**
     * Reads the action and data of the next started intent; it fails if nothing was started.
     */
    private fun seen() = started()!!.run { listOf(action, dataString) }
    private fun start() = launchApp().let { it to it.findViewById<ZipFileWebView>(R.id.webview) }
    private fun chrome(w: ZipFileWebView) = shadowOf(w).webChromeClient as WebChromeHandler
    private fun dialog() = ShadowDialog.getLatestDialog()
    // Dialog clicks and cancels reach their listeners via the main looper (idle)
    private fun click(which: Int) = dialog().let { d ->
        (if (d is AlertDialog) d.getButton(which) else (d as android.app.AlertDialog).getButton(which)).performClick()
        idle()
    }
    /**
     * The empty lambda is the result's listener. Tests read the outcome through the shadow and the
     * result's fields instead.
     */
    private fun result() = JsPromptResult {}
    // The page's answer: "cancel", the prompt's text, "ok" or null
    private fun told(r: JsPromptResult) = if (shadowOf(r).wasCancelled()) "cancel" else if (r.result) r.stringResult ?: "ok" else null
    /**
     * A new service is created for each push. A notification part is built only when a title is
     * given, with the body "<title> body".
     */
    private fun push(data: Map<String, String>, title: String? = null) =
        Robolectric.buildService(CloudMessageService::class.java).create().get()
            .onMessageReceived(RemoteMessage(data, title?.let { RemoteMessage.Notification(it, "$it body") }))

    // A push posts on the "default" channel; its tap opens the game with the data
    @Test
    fun pushPostsNotification() {
        resetApp()
        start()
        push(mapOf("level" to "3"), "Hi")
        // single() also proves that this push posted exactly one notification.
        val n = nm.activeNotifications.single().notification
        assertNotNull(nm.getNotificationChannel("default"))
        val shown = shadowOf(n).run { listOf(n.channelId, contentTitle, contentText, n.smallIcon.resId) }
        assertEquals(listOf("default", "Hi", "Hi body", R.drawable.ic_info), shown)
        // With auto cancel set, the notification goes away when it is tapped.
        assertTrue(n.flags and android.app.Notification.FLAG_AUTO_CANCEL != 0)
        // Data keys become extras of the tap intent, here level=3.
        val tap = shadowOf(n.contentIntent).savedIntent
        assertEquals(listOf(HostActivity::class.java.name, "3"), tap.run { listOf(component!!.className, getStringExtra("level")) })
    }

    // Push: no notification part, nothing; a second replaces the first; targetActivity opens once
    @Test
    fun pushBranches() {
        resetApp()
        start()
        // Data without a notification part posts nothing.
        push(mapOf())
        assertTrue(nm.activeNotifications.isEmpty())
        push(mapOf(), "One")
        // This second titled push replaces the first, so one notification remains, titled Two.
        push(mapOf("targetActivity" to AdActivity::class.java.name), "Two")
        val n = nm.activeNotifications.single().notification
        assertEquals("Two", shadowOf(n).contentTitle)
        // Starting the host with the tap intent opens targetActivity and then drops that extra, so
        // a later recreate does not open it again.
        val host = Robolectric.buildActivity(HostActivity::class.java, shadowOf(n.contentIntent).savedIntent).setup().get()
        assertEquals(AdActivity::class.java.name, started()?.component?.className)
        assertFalse(host.intent.hasExtra("targetActivity"))
    }

    // Web schemes stay, tel: opens the dialer, a download opens its URL
    @Test
    fun linksAndDownloads() {
        resetApp()
        val (_, w) = start()
        val c = shadowOf(w).webViewClient
        // These schemes are left to the WebView in upper or lower case alike:
        // shouldOverrideUrlLoading returns false and starts nothing.
        for (u in listOf("http://a", "HTTPS://a", "file:///x", "about:blank", "data:,x", "javascript:go()"))
            assertFalse(u, c.shouldOverrideUrlLoading(w, u))
        assertNull(started())
        assertTrue(c.shouldOverrideUrlLoading(w, "tel:123"))
        assertEquals(listOf(Intent.ACTION_DIAL, "tel:123"), seen())
        // The download listener opens the file URL with ACTION_VIEW and ignores user agent,
        // disposition, MIME type and length.
        shadowOf(w).downloadListener.onDownloadStart("http://a/f.zip", "", "", "", 0)
        assertEquals(listOf(Intent.ACTION_VIEW, "http://a/f.zip"), seen())
    }

    // Links: mailto: fields, intent: browsable without component, a scheme nothing handles
    @Test
    fun linkIntents() {
        resetApp()
        val (_, w) = start()
        val c = shadowOf(w).webViewClient
        // The mailto query is split into subject, body and cc. The address before ? becomes the
        // EXTRA_EMAIL array.
        c.shouldOverrideUrlLoading(w, "mailto:a@b.c?subject=S&body=B&cc=c@d.e")
        started()!!.run {
            assertEquals(listOf(Intent.ACTION_SEND, "S", "B"), listOf(action, getStringExtra(Intent.EXTRA_SUBJECT), getStringExtra(Intent.EXTRA_TEXT)))
            assertArrayEquals(arrayOf("a@b.c"), getStringArrayExtra(Intent.EXTRA_EMAIL))
            assertArrayEquals(arrayOf("c@d.e"), getStringArrayExtra(Intent.EXTRA_CC))
        }
        c.shouldOverrideUrlLoading(w, "intent://s/#Intent;scheme=zx;package=c.x;component=c.x/.A;end")
        started()!!.run {
            assertEquals(listOf("zx://s/", "c.x", null), listOf(dataString, `package`, component))
            assertTrue(hasCategory(Intent.CATEGORY_BROWSABLE))
        }
        // checkActivities(true) makes a start with no matching activity fail. The call must still
        // return true, so the URL counts as handled and is not loaded.
        shadowOf(app).checkActivities(true)
        assertTrue(c.shouldOverrideUrlLoading(w, "market://details?id=x"))
    }

    // SSL error: OK proceeds, Cancel cancels; with no activity nothing happens
    @Test
    fun sslErrorAsks() {
        resetApp()
        val (_, w) = start()
        val c = shadowOf(w).webViewClient
        val err = SslError(SslError.SSL_UNTRUSTED, SslCertificate("a", "b", "c", "d"), "https://a")
        // There is one handler per case: proceed, cancel, and no activity.
        val hs = List(3) { SslErrorHandler() }
        c.onReceivedSslError(w, hs[0], err)
        click(BUTTON_POSITIVE)
        c.onReceivedSslError(w, hs[1], err)
        click(BUTTON_NEGATIVE)
        val shown = dialog()
        // With no current activity, no new dialog appears, and the handler is neither proceeded
        // nor cancelled.
        ActivityTracker.currentActivity = null
        c.onReceivedSslError(w, hs[2], err)
        assertSame(shown, dialog())
        val told = hs.map { shadowOf(it).run { listOf(wasProceedCalled(), wasCancelCalled()) } }
        assertEquals(listOf(listOf(true, false), listOf(false, true), listOf(false, false)), told)
    }

    // A JS alert is answered by OK, a prompt by the typed text
    @Test
    fun jsDialogsAnswer() {
        resetApp()
        val (_, w) = start()
        val a = result()
        // true tells the WebView that the app shows its own dialog and answers the result itself.
        assertTrue(chrome(w).onJsAlert(w, "u", "!", a))
        click(BUTTON_POSITIVE)
        val p = result()
        chrome(w).onJsPrompt(w, "u", "?", "x", p)
        (shadowOf(dialog() as android.app.AlertDialog).view as EditText).setText("Ann")
        click(BUTTON_POSITIVE)
        assertEquals(listOf("ok", "Ann"), listOf(told(a), told(p)))
    }

    // JS: confirm's buttons, prompt's Cancel, a cancelled dialog; with no activity all cancel
    @Test
    fun jsDialogBranches() {
        resetApp()
        val (_, w) = start()
        val c = chrome(w)
        val rs = List(7) { result() }
        c.onJsConfirm(w, "", "", rs[0])
        click(BUTTON_POSITIVE)
        c.onJsConfirm(w, "", "", rs[1])
        // For confirm and prompt, the neutral button is the cancel choice, so both answer cancel.
        click(BUTTON_NEUTRAL)
        c.onJsPrompt(w, "", "", "", rs[2])
        click(BUTTON_NEUTRAL)
        c.onJsAlert(w, "", "", rs[3])
        // Cancelling the dialog itself also answers cancel, once idle() runs its listener.
        dialog().cancel()
        idle()
        ActivityTracker.currentActivity = null
        // Without an activity, all three handlers still return true and cancel their result at
        // once, so the page is never left waiting.
        assertTrue(c.onJsAlert(w, "", "", rs[4]) and c.onJsConfirm(w, "", "", rs[5]) and c.onJsPrompt(w, "", "", "", rs[6]))
        // Only the first confirm's OK gives ok; the six others are cancelled.
        assertEquals(listOf("ok") + List(6) { "cancel" }, rs.map(::told))
    }

    // Geolocation: OK allows, Cancel denies, remember from the checkbox; cancelled denies
    @Test
    fun geolocationPrompt() {
        resetApp()
        val (_, w) = start()
        val calls = mutableListOf<String>()
        val cb = GeolocationPermissions.Callback { o, allow, remember -> calls += "$o $allow $remember" }
        for (which in listOf(BUTTON_POSITIVE, BUTTON_NEUTRAL)) {
            chrome(w).onGeolocationPermissionsShowPrompt("o", cb)
            // The checkbox sets the remember flag. It is checked only in the second round, so the
            // neutral button denies and remembers.
            dialog().findViewById<CheckBox>(R.id.prefer_checkbox).isChecked = which == BUTTON_NEUTRAL
            click(which)
        }
        chrome(w).onGeolocationPermissionsShowPrompt("o", cb)
        // Cancelling the dialog denies without remembering.
        dialog().cancel()
        idle()
        assertEquals(listOf("o true false", "o false true", "o false false"), calls)
    }

    // Custom view: full screen in landscape; back or a second show hides it (and tells the second
    // it is hidden), orientation restored
    @Test
    fun customViewFullScreen() {
        resetApp()
        val (a, w) = start()
        val hidden = mutableListOf<View>()
        // Each callback records its own view when the app reports that view hidden.
        fun show(v: View) = chrome(w).onShowCustomView(v, WebChromeClient.CustomViewCallback { hidden += v })
        val before = a.requestedOrientation
        val clip = View(a)
        show(clip)
        assertSame(a.window.decorView, clip.parent)
        // -1 is MATCH_PARENT for both sides, so the custom view fills the decor view.
        assertEquals(listOf(-1, -1), clip.layoutParams.run { listOf(width, height) })
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, a.requestedOrientation)
        // Back while a custom view is shown hides it and restores the earlier orientation.
        a.onBackPressed()
        assertEquals(listOf(null, before), listOf(clip.parent, a.requestedOrientation))
        show(clip)
        val second = View(a)
        // A show while one view is already up hides the current view and calls the new view's
        // callback at once without showing it. The orientation returns to before, and hidden gets
        // clip and then second.
        show(second)
        assertEquals(listOf(null, before), listOf(clip.parent, a.requestedOrientation))
        assertEquals(listOf(clip, clip, second), hidden)
    }
}
