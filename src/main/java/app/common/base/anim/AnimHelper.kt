package app.common.base.anim

import android.view.View
import com.elmebex.framework.widget.AnimImageView

/**
 * Decides whether the view's pulse plays: only while attached, shown and playOnAttach.
 */
class AnimHelper(private val view: AnimImageView, private val callback: AnimCallback) {
    var attached = false
    private var playing = false

    /**
     * force applies the state even when it seems unchanged.
     */
    fun refresh(force: Boolean) {
        // All four must hold at once; any one turning false stops the pulse and resets its scale.
        val play = attached && view.isShown && view.windowVisibility == View.VISIBLE && view.playOnAttach
        // An unchanged state is skipped so repeated refreshes do not call start or stop again.
        if (play == playing && !force) return
        playing = play
        if (play) callback.start() else callback.stop()
    }
}
