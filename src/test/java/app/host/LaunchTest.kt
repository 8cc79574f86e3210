package app.host

import android.app.Activity
import android.os.Looper
import app.R
import com.elmebex.framework.InitProvider
import com.elmebex.framework.webview.ZipFileWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LaunchTest {

    @Test
    fun launcherOpensTheBundledGameArchive() {
        // Android creates the manifest's provider before the first activity; Robolectric does not
        Robolectric.setupContentProvider(InitProvider::class.java)
        val context = RuntimeEnvironment.getApplication()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<out Activity>
        val activity = Robolectric.buildActivity(launcher, launch).setup().get()
        val webView = activity.findViewById<ZipFileWebView>(R.id.webview)
        val shadow = shadowOf(webView)
        // InitTask copies the archive off the main thread, then reports on it
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (shadow.lastLoadedUrl != null) break
            Thread.sleep(25)
        }
        assertEquals(webView.baseUrl + "index.html", shadow.lastLoadedUrl)
        // The page comes out of the encrypted archive through the WebView's own client
        val page = shadow.webViewClient.shouldInterceptRequest(webView, webView.baseUrl + "index.html")!!
        assertEquals("text/html", page.mimeType)
        assertTrue(page.data.reader().readText().contains("Placeholder game page"))
    }
}
