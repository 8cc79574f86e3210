/*
 * Serves web pages to this WebView from a password-protected zip archive. openZip must run first:
 * it opens the archive, sets its password and default entry, and loads that entry. InterceptClient
 * then passes each request to resolveResponse, which streams the matching archive entry, else a
 * same-named file from the fill assets, else returns null so the WebView loads the URL itself.
 */
package com.elmebex.framework.webview

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import app.common.base.path.EntryPaths
import app.util.AppUtils
import app.web.AppWebView
import app.web.AppWebViewClient
import java.io.File
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import net.lingala.zip4j.ZipFile

class ZipFileWebView(context: Context, attrs: AttributeSet?) :
    AppWebView(context, attrs) {
    val baseUrl = "https://acmegames.example/games/"
    /**
     * Assigned in openZip, defaultEntrance only for a valid archive; reading either earlier
     * throws.
     */
    lateinit var zipFile: ZipFile
    lateinit var defaultEntrance: String

    init {
        webViewClient = InterceptClient()
    }

    inner class InterceptClient : AppWebViewClient() {
        override fun shouldInterceptRequest(
            view: WebView?,
            request: WebResourceRequest?,
        ): WebResourceResponse? {
            if (view == null) return null
            if (request == null) return null
            return resolveResponse(request.url?.toString() ?: return null)
        }

        override fun shouldInterceptRequest(
            view: WebView?,
            url: String?,
        ): WebResourceResponse? {
            if (view == null || url == null) return null
            return resolveResponse(url)
        }

    }

    fun resolveResponse(url: String): WebResourceResponse? {
        AppUtils.logInfo("WEBTAG", "URL : $url")
        // URLs outside baseUrl return null and are left to the WebView.
        if (!url.startsWith(baseUrl)) return null
        val relativePath = url.substring(baseUrl.length)
        val entryName = EntryPaths.resolve(
            relativePath,
            defaultEntrance
        )
        // A null header means no such entry, leading to the fill-asset fallback.
        val fileHeader = zipFile.getFileHeader(entryName)
        if (fileHeader != null) {
            val type = AppUtils.mimeTypeOf(url)
            return WebResourceResponse(
                type,
                "UTF-8",
                zipFile.getInputStream(fileHeader)
            )
        }
        // Entries missing from the archive may be served from the bundled "fill" assets
        val fillName = AppUtils.fileNameOf(url)
        val assets = context.assets
        // The fill folder is listed on every fallback; a null listing goes straight to logging.
        val fillFiles = assets.list("fill")
        if (fillFiles != null && fillFiles.contains(
                fillName
            )
        ) {
            val type = AppUtils.mimeTypeOf(url)
            return WebResourceResponse(
                type,
                "UTF-8",
                assets.open("fill/$fillName")
            )
        }
        AppUtils.logInfo(
            "WEBTAG",
            "ZIP empty : $url"
        )
        return null
    }

    /**
     * If zip4j rejects the archive, only zipFile is assigned and nothing loads.
     */
    fun openZip(file: File, suffix: String? = ".acmegames", entrance: String? = null) {
        zipFile = ZipFile(file)
        zipFile.charset =
            Charset.forName("UTF-8")
        if (
            zipFile.isValidZipFile
        ) {
            defaultEntrance = EntryPaths.resolve(
                null,
                "index.html"
            )
            // The archive password is the lower-case MD5 hex of the file's base name followed by the suffix
            val hash = "${file.name.let { n -> n.indexOf(".").takeIf { it != -1 } ?.let { n.substring(0, it) } ?: n }}${suffix}".let {
                // Example: a file named game.v2.zip with the default suffix hashes the string
                // game.acmegames, since only the text before the first dot is kept.
                val md: MessageDigest? = try {
                    MessageDigest.getInstance("md5")
                } catch (e: NoSuchAlgorithmException) {
                    // Without MD5, md stays null, so setPassword receives null.
                    println("HashString 类型错误:" + "md5")
                    null
                }
                md?.run {
                    reset()
                    update(it.toByteArray(//编码
                        Charsets.UTF_8
                    ))
                }


                // Each digest byte becomes two upper-case hex digits and lowercase is applied
                // after, so a 16-byte MD5 yields 32 lower-case characters.
                md?.run { digest() }?.let { n -> buildString { n.forEach { append(String.format("%02X", it)) }; } }?.lowercase()
            }
            zipFile.setPassword(hash?.toCharArray())
            // Served back through resolveResponse.
            loadUrl("$baseUrl$defaultEntrance")
            return
        }
    }
}
