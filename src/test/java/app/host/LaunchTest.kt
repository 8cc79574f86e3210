/*
 * Checks how the host activity starts its game. Each test resets process state with resetApp,
 * sometimes seeding remote config, launches HostActivity, and then inspects the WebView's shadow,
 * dialogs, toasts or logged analytics events. NoArchiveApp replaces the application's assets with
 * the system's, so that launch has no bundled archive and must fall back to the game_url meta-data
 * or fail. The request helper builds fake main-frame GET requests and hands them straight to the
 * WebView client's shouldInterceptRequest, so serving can be checked without a network. The
 * lifecycle test drives an activity controller step by step, so resume, pause and destroy reach
 * the WebView in that order.
 */
package app.host

import android.app.Application
import android.content.res.AssetManager
import android.content.res.Resources
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import androidx.appcompat.app.AlertDialog
import app.R
import app.web.AppWebView
import com.elmebex.framework.activity.GameContent
import com.elmebex.framework.webview.ZipFileWebView
import com.google.firebase.analytics.FirebaseAnalytics
import com.umeng.analytics.MobclickAgent
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** An app installed without the bundled game archive: only the system's assets. */
class NoArchiveApp : Application() {
    /**
     * Returning the system's AssetManager hides every asset the app packages. No game archive can
     * be found, while the rest of the application behaves as usual.
     */
    override fun getAssets(): AssetManager = Resources.getSystem().assets
}

@RunWith(RobolectricTestRunner::class)
class LaunchTest {

    /**
     * Remote config defaults are set before launch, so the activity already sees [remote] while it
     * starts.
     */
    private fun start(remote: Map<String, Any> = emptyMap()): HostActivity {
        resetApp(remote)
        return launchApp() as HostActivity
    }

    private fun webView(activity: HostActivity) = activity.findViewById<ZipFileWebView>(R.id.webview)

    /**
     * Only the URL matters to the interceptions below. The other members are fixed so that each
     * request looks like a plain main-frame GET with no gesture, redirect or headers.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    // Launch and serving: the archive opens with its password; entries by MIME type, query
    // dropped, then the fill assets, then the network (null)
    @Test
    fun launcherOpensAndServesTheBundledGameArchive() {
        val webView = webView(start())
        awaitGame(webView)
        val shadow = shadowOf(webView)
        // The launch loads index.html under the WebView's baseUrl, so every relative asset
        // resolves under that same prefix.
        assertEquals(webView.baseUrl + "index.html", shadow.lastLoadedUrl)
        val client = shadow.webViewClient
        // The query ?level=2 is stripped before the lookup, so this request still finds index.html
        // and is typed text/html.
        val page = client.shouldInterceptRequest(webView, request(webView.baseUrl + "index.html?level=2"))!!
        assertEquals("text/html", page.mimeType)
        assertTrue(page.data.reader().readText().contains("Placeholder game page"))
        // The placeholder text marks this response as a fill asset, served because the archive has
        // no such entry.
        val fill = client.shouldInterceptRequest(webView, request(webView.baseUrl + "css/style.css"))!!
        assertEquals("text/css", fill.mimeType)
        assertTrue(fill.data.reader().readText().contains("Placeholder fill asset"))
        // A null response leaves the request to the WebView's own loading. This happens both for a
        // path that neither source has and for any URL outside baseUrl.
        assertNull(client.shouldInterceptRequest(webView, request(webView.baseUrl + "missing.png")))
        assertNull(client.shouldInterceptRequest(webView, request("https://other.example/index.html")))
        // Scripts of file URLs reach no other file or origin, and a secure page loads no plain HTTP
        val settings = webView.settings.run { listOf(allowFileAccessFromFileURLs, allowUniversalAccessFromFileURLs, mixedContentMode) }
        assertEquals(listOf(false, false, WebSettings.MIXED_CONTENT_NEVER_ALLOW), settings)
    }

    // Launch without an archive: the game_url meta-data is loaded; with neither, an init error
    @Test
    @Config(application = NoArchiveApp::class)
    fun withoutArchiveTheGameUrlOrAnInitErrorFollows() {
        resetApp()
        val app = RuntimeEnvironment.getApplication()
        // This is the package manager's live meta-data bundle. Adding or removing game_url here
        // changes what the next launchApp sees.
        val metaData = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData
        metaData.putString("game_url", "https://games.example/play")
        var webView = webView(launchApp() as HostActivity)
        awaitGame(webView)
        assertEquals("https://games.example/play", shadowOf(webView).lastLoadedUrl)

        metaData.remove("game_url")
        // Counting the events first lets the check below look only at events logged by this second
        // launch.
        val events = MobclickAgent.loggedEvents.size
        webView = webView(launchApp() as HostActivity)
        // The error toast does not appear synchronously, so the test waits on the main looper
        // until some toast exists.
        awaitMain { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Error !!!", ShadowToast.getTextOfLatestToast())
        // No URL ever reaches this second WebView, so the init error stops the start before
        // anything loads.
        assertNull(shadowOf(webView).lastLoadedUrl)
        // single() needs exactly one new Umeng event, so a repeated GameInitError report would
        // also fail. Firebase must get the same event name as its last event.
        assertEquals("GameInitError", MobclickAgent.loggedEvents.drop(events).single().first)
        assertEquals("GameInitError", FirebaseAnalytics.getInstance(app).loggedEvents.last().first)
    }

    // Important message: a dialog that can't be cancelled replaces the game; its button opens
    // the URL; destroying afterwards is safe
    @Test
    fun importantMessageReplacesTheGameStart() {
        // All four fields are set: the title, the message, the button label and the URL that the
        // positive button opens.
        val message = """{"title":"Update","message":"New version","buttonName":"Get","url":"https://example.com/new"}"""
        resetApp(mapOf("important_message" to message))
        val controller = launchController()
        // A real 300 ms pause lets work off the main thread run first. idle() then runs whatever
        // that work queued on the main looper.
        Thread.sleep(300)
        idle()
        // While the message is shown, no URL reaches the WebView: the dialog replaces the game
        // start instead of covering it.
        assertNull(shadowOf(webView(controller.get() as HostActivity)).lastLoadedUrl)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertFalse(shadowOf(dialog).isCancelable)
        assertEquals("Cancel", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).text)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        val app = RuntimeEnvironment.getApplication()
        assertEquals(Uri.parse("https://example.com/new"), shadowOf(app).nextStartedActivity.data)
        // Tearing the activity down while the dialog is up must not throw.
        controller.pause().stop().destroy()
    }

    // Important message edge cases: the default button opens the store page; bad JSON starts the game
    @Test
    fun importantMessageDefaultsAndBadJson() {
        // Without buttonName or url, the dialog has no visible negative button, and the positive
        // button falls back to the store page for the app's own package.
        resetApp(mapOf("important_message" to """{"title":"Notice","message":"Please update"}"""))
        launchApp()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertFalse(dialog.getButton(AlertDialog.BUTTON_NEGATIVE).isShown)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        val app = RuntimeEnvironment.getApplication()
        assertEquals("market://details?id=app.wrapper", shadowOf(app).nextStartedActivity.dataString)

        // Text that does not parse as JSON counts as no message, so the game starts and loads
        // index.html as usual.
        resetApp(mapOf("important_message" to "{not json"))
        val webView = webView(launchApp() as HostActivity)
        awaitGame(webView)
        assertEquals(webView.baseUrl + "index.html", shadowOf(webView).lastLoadedUrl)
    }

    // Lifecycle: resume/pause reach the WebView, pause closes the exit dialog, destroy releases
    // the WebView and cancels the init task
    @Test
    fun lifecycleReachesTheWebView() {
        resetApp()
        val controller = launchController()
        val activity = controller.get() as HostActivity
        val webView = webView(activity)
        awaitGame(webView)
        assertTrue(shadowOf(webView).wasOnResumeCalled())
        activity.onBackPressed()
        idle()
        val content = activity.content as GameContent
        // idle() first lets the exit dialog attach its root view to a window, so the pause below
        // has something to close.
        assertTrue(content.exitAdManager.rootView.isAttachedToWindow)
        controller.pause()
        assertTrue(shadowOf(webView).wasOnPauseCalled())
        assertFalse(content.exitAdManager.isShowing)
        assertFalse(content.exitAdManager.rootView.isAttachedToWindow)
        controller.stop().destroy()
        assertTrue(shadowOf(webView).wasDestroyCalled())
        // Destroy removes the WebView from AppWebView.instances, the shared list that resetApp
        // clears between tests.
        assertFalse(webView in AppWebView.instances)
        // The content keeps its initTask after destroy, so its cancelled flag can still be read
        // here.
        assertTrue(content.initTask.isCancelled)
    }
}
