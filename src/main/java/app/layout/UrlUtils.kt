package app.layout

object UrlUtils {
    // Schemes the WebView loads itself; any other leaves the WebView through an intent
    val KNOWN_SCHEMES = arrayOf("http", "https", "file", "about", "data", "javascript")
}
