/*
 * Image view with an endlessly repeating pulse animator that scales it from 1 to 1.3 and back each
 * second. Clicks, attach, detach and visibility changes all call refresh on an AnimHelper built
 * around this view; attach and detach first set its attached flag, and a click also clears
 * playOnAttach and refreshes with true.
 */
package com.elmebex.framework.widget

import app.common.base.anim.AnimCallback
import app.common.base.anim.AnimHelper
import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

class AnimImageView : ImageView {
    var playOnAttach = true

    /**
     * Built during construction but not started here.
     */
    internal val animator = getAnimator()

    // Nullable because the view callbacks may run from the super constructor before this is set
    var animHelper: AnimHelper? = AnimHelper(
        this,
        AnimCallback(
            this
        )
    )

    /**
     * Passes defStyleAttr 0 to the ImageView constructor.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {}

    private fun getAnimator(): Animator {
        val animator = ValueAnimator.ofFloat(
            1F, 1.3F, 1F
        )
        // Each frame sets both axes to the same value so the image scales uniformly about its
        // pivot.
        animator.addUpdateListener { valueAnimator ->
            val value = valueAnimator.animatedValue as Float
            scaleX = value
            scaleY = value
        }
        // One second per 1 → 1.3 → 1 cycle, repeated until cancelled.
        animator.duration = 1000L
        animator.repeatCount = ValueAnimator.INFINITE
        return animator
    }

    override fun performClick(): Boolean {
        playOnAttach = false
        animHelper?.refresh(true)
        return super.performClick()
    }

    override fun callOnClick(): Boolean {
        playOnAttach = false
        animHelper?.refresh(true)
        return super.callOnClick()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        animHelper?.run {
            attached = true
            refresh(false)
        }
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        animHelper?.refresh(false)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        animHelper?.refresh(false)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animHelper?.run {
            attached = false
            refresh(false)
        }
    }

}
