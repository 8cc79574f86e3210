package app.web

import app.util.AppUtils
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.DownloadListener

class DownloadHandler(val context: Context) : DownloadListener {
    override fun onDownloadStart(url: String, userAgent: String, contentDisposition: String, mimetype: String, contentLength: Long) {
        val uri = Uri.parse(url)
        AppUtils.startActivity(context, Intent("android.intent.action.VIEW", uri))
    }
}
