package app.config

/**
 * Time and count of the quick back presses that lead to the build-info toast.
 */
object ClickCounter {
    /**
     * Shared by the whole process; nothing here persists it.
     */
    var timestamp: Long = 0
    var count = 0
}
