/*
 * Callback that AdOverlayManager.setVisibleState calls with the new value each time its
 * ads-visible flag changes.
 */
package app.ads

internal interface StateChangeListener {

    fun onVisibilityChanged(visible: Boolean)
}
