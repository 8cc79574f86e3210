package app.callbacks

/**
 * Implementers say whether they used the back press.
 */
interface BooleanCheck {

    /**
     * True means the press was used here and nothing else should act on it.
     */
    fun handleBackPressed(): Boolean
}
