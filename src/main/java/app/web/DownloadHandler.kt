/*
 * Hands each download to another app as a VIEW intent on its URL; the user agent, content
 * disposition, mime type and length are ignored.
 */
package app.web

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.DownloadListener
import app.util.AppUtils

class DownloadHandler(val context: Context) : DownloadListener {
    override fun onDownloadStart(url: String, userAgent: String, contentDisposition: String, mimetype: String, contentLength: Long) {
        val uri = Uri.parse(url)
        AppUtils.startActivity(context, Intent("android.intent.action.VIEW", uri))
    }
}
