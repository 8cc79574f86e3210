/*
 * A WebView subclass configures itself fully in its constructor and registers each instance in a
 * shared list. The constructor installs AppWebViewClient, WebChromeHandler and a DownloadHandler,
 * so a new view handles links, dialogs and downloads with no further setup. Back presses go first
 * to the current chrome client when it implements BooleanCheck, then to the page history.
 */
package app.web

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import app.callbacks.BooleanCheck
import lib.reflect.ReflectInstance
import common.support.text.util.StringBuilderUtils
import java.util.concurrent.CopyOnWriteArrayList

open class AppWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs), BooleanCheck {
    /**
     * Set by the setWebChromeClient override below. It is null until the first call, which the
     * init block makes with a WebChromeHandler.
     */
    var chromeClient: WebChromeClient? = null


    /**
     * Returns true when the back press was consumed. For example, while WebChromeHandler shows a
     * full-screen view, it hides that view and history is left alone. Otherwise one history step
     * is popped if there is one. False means the caller should handle the press.
     */
    override fun handleBackPressed(): Boolean {
        // Copied to a local so the smart cast to BooleanCheck holds for the var.
        val chromeClient = chromeClient
        return if (chromeClient is BooleanCheck && chromeClient.handleBackPressed()) {
            true
        } else if (canGoBack()) {
            goBack()
            true
        } else {
            false
        }
    }

    init {
        // Every constructed view joins the companion list, and nothing in this class removes it.
        instances.add(this)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setWebContentsDebuggingEnabled(false)
        }

        settings.userAgentString = "Mozilla/5.0 (iPhone; CPU iPhone OS 12_1 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) CriOS/72.0.3626.101 Mobile/15E148 Safari/605.1"
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        settings.setAppCacheEnabled(true)


        // An app-private directory, created if absent, used as the application cache location.
        val appCache = getContext().getDir("cache", Context.MODE_PRIVATE)
        settings.setAppCachePath(appCache.path)

        settings.domStorageEnabled = true
        settings.databaseEnabled = true
        settings.javaScriptEnabled = true
        settings.allowFileAccess = true
        // File URLs may be loaded, but their scripts cannot read other file or web origins.
        settings.allowFileAccessFromFileURLs = false
        settings.allowUniversalAccessFromFileURLs = false
        settings.allowContentAccess = true
        settings.loadsImagesAutomatically = true
        settings.loadWithOverviewMode = true
        settings.useWideViewPort = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        settings.setGeolocationEnabled(true)
        val geoState = getContext().getDir("geolocation", Context.MODE_PRIVATE)
        settings.setGeolocationDatabasePath(geoState.path)
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        // From Lollipop on, third-party cookies are enabled per view. Before that, the method is
        // called by name through ReflectInstance, and any failure is only logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)
        } else {
            // Older versions: set it on the settings object through reflection
            val settingsInstance = ReflectInstance(WebSettings::class.java, settings)
            try {
                settingsInstance.execute("setAcceptThirdPartyCookies", Boolean::class.javaPrimitiveType, true)
            } catch (e: Exception) {
                StringBuilderUtils.logException("setAcceptThirdPartyCookies: ", e, "WebViewUtils")
            }

        }
        // Downloads are not saved here; DownloadHandler hands the URL to another activity.
        setDownloadListener(DownloadHandler(getContext()))
        settings.mediaPlaybackRequiresUserGesture = false

        settings.pluginState = WebSettings.PluginState.ON

        setLayerType(View.LAYER_TYPE_HARDWARE, null)
        // These setters run after the settings above. The chrome client goes through the override
        // below, so chromeClient ends up holding this WebChromeHandler.
        webViewClient = AppWebViewClient()
        webChromeClient = WebChromeHandler()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Pages loaded over HTTPS will not load HTTP subresources.
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
        isHapticFeedbackEnabled = false
        setBackgroundColor(Color.BLACK)
    }

    /**
     * Keeps the field in step with the client passed to WebView; passing null clears both.
     */
    override fun setWebChromeClient(client: WebChromeClient?) {
        chromeClient = client
        super.setWebChromeClient(client)
    }

    companion object {
        /**
         * A copy-on-write list, so it can be iterated while views are added without
         * ConcurrentModificationException.
         */
        val instances = CopyOnWriteArrayList<WebView>()
    }
}
