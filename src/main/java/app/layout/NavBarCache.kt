package app.layout

/**
 * The navigation bar height, looked up once; null until then.
 */
object NavBarCache {
    /**
     * Null means not yet looked up, which is distinct from a height of 0.
     */
    var navigationBarHeight: Int? = null
}
