package app.common.base.path

object EntryPaths {

    /**
     * The archive entry for a request path: query and fragment dropped, default when nothing is
     * left.
     */
    fun resolve(path: String?, default: String): String {
        // Example: "index.html?x=1#top" gives "index.html"; "?x=1" leaves nothing and gives
        // default.
        val entry = path?.substringBefore('?')?.substringBefore('#')
        return if (entry.isNullOrEmpty()) default else entry
    }
}
