package app.host

import app.R
import com.elmebex.framework.webview.ZipFileWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LaunchTest {

    @Test
    fun launcherOpensTheBundledGameArchive() {
        resetApp()
        val webView = launchApp().findViewById<ZipFileWebView>(R.id.webview)
        awaitGame(webView)
        val shadow = shadowOf(webView)
        assertEquals(webView.baseUrl + "index.html", shadow.lastLoadedUrl)
        // The page comes out of the encrypted archive through the WebView's own client
        val page = shadow.webViewClient.shouldInterceptRequest(webView, webView.baseUrl + "index.html")!!
        assertEquals("text/html", page.mimeType)
        assertTrue(page.data.reader().readText().contains("Placeholder game page"))
    }
}
