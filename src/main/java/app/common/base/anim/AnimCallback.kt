package app.common.base.anim

import com.elmebex.framework.widget.AnimImageView

/**
 * Starts and stops the view's animator; a stop puts the scale back to 1.
 */
class AnimCallback(private val view: AnimImageView) {

    fun start() {
        // Starting only when not already started keeps a running pulse from jumping back to its
        // beginning.
        if (!view.animator.isStarted) view.animator.start()
    }

    fun stop() {
        view.animator.cancel()
        view.scaleX = 1F
        view.scaleY = 1F
    }
}
