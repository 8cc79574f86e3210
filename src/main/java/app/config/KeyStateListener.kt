package app.config

/**
 * Told when the value of a key it was registered for changes.
 */
interface KeyStateListener {

    /**
     * key names the changed key, so one listener can serve several keys.
     */
    fun onStateChanged(key: String)
}
