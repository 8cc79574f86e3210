/*
 * Logs page start, finish and load errors, asks the user about certificate errors, and routes
 * links with unrecognised schemes to other apps. URLs whose scheme is in UrlUtils.KNOWN_SCHEMES,
 * or that have no scheme, are left for the WebView to load.
 */
package app.web

import android.content.Intent
import android.graphics.Bitmap
import android.net.MailTo
import android.net.Uri
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AlertDialog
import app.R
import app.layout.UrlUtils
import app.lifecycle.ActivityTracker
import app.util.AppUtils
import java.net.URISyntaxException

open class AppWebViewClient : WebViewClient() {

    override fun onPageFinished(view: WebView, url: String) {
        AppUtils.logDebug("WEBTAG", "onPageFinished:$url")
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        AppUtils.logDebug("WEBTAG", "onPageStarted:$url")
    }

    override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
        AppUtils.logInfo("WEBTAG", "onReceivedError:$errorCode:$description:$failingUrl")
    }

    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        // With no current activity, no dialog is shown and this method gives the handler no
        // answer.
        val act = ActivityTracker.currentActivity ?: return
        AlertDialog.Builder(act).apply {
            setMessage(R.string.ssl_error_tip)
            setCancelable(false)
            // Action 0 proceeds with the load and 1 cancels it; see SslDialogListener.
            setPositiveButton(android.R.string.ok, SslDialogListener(0, handler))
            setNegativeButton(android.R.string.cancel, SslDialogListener(1, handler))
        }.create().show()
    }

    /**
     * Returns true when the URL was handed off or dropped, which stops the WebView from loading
     * it. False lets the WebView load it itself.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        AppUtils.logDebug("WEBTAG", "shouldOverrideUrlLoading:$url")
        val uri = Uri.parse(url)
        if (uri != null) {
            // Lowercased so that "TEL" and "tel" match alike.
            val scheme = uri.scheme?.lowercase()
            if (scheme != null && !AppUtils.contains(UrlUtils.KNOWN_SCHEMES, scheme)) {
                if (scheme == "tel") {
                    AppUtils.startActivity(view.context, Intent("android.intent.action.DIAL", Uri.parse(url)))
                } else if (scheme == "mailto") {
                    // The mailto address, body, subject and cc are copied into a SEND intent. The
                    // to and cc values each become a one-element array, because the email extras
                    // take string arrays.
                    val email = MailTo.parse(url)
                    val emailIntent = Intent("android.intent.action.SEND")
                    emailIntent.apply {
                        putExtra("android.intent.extra.EMAIL", arrayOf(email.to))
                        putExtra("android.intent.extra.TEXT", email.body)
                        putExtra("android.intent.extra.SUBJECT", email.subject)
                        putExtra("android.intent.extra.CC", arrayOf(email.cc))
                        type = "message/rfc822"
                    }
                    AppUtils.startActivity(view.context, emailIntent)
                } else {
                    // Other schemes, such as intent URIs, are parsed into an Intent. A malformed
                    // one is dropped but still reported as handled, so the page does not navigate.
                    val intent = try { Intent.parseUri(url, 0) } catch (e: URISyntaxException) { return true }
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    // Clearing the component and selector and adding BROWSABLE means the intent
                    // resolves only to activities that accept browsable intents, not to a class
                    // named in the URL.
                    intent.component = null
                    intent.selector = null
                    AppUtils.startActivity(view.context, intent)
                }
                return true
            }
        }
        return false
    }
}
