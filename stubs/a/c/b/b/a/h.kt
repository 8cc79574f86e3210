// Stand-in for the Google Mobile Ads SDK (shrunk name): the base banner view. Here it only keeps
// the destroyed / paused state that h_2 respects.
package a.c.b.b.a

import android.content.Context
import android.widget.FrameLayout

open class h(context: Context) : FrameLayout(context) {

    var isDestroyed = false
        private set
    var isPaused = false
        private set

    /** Destroy: the view reports nothing more. */
    open fun a() {
        isDestroyed = true
    }

    /** Pause. */
    open fun c() {
        isPaused = true
    }

    /** Resume. */
    open fun d() {
        isPaused = false
    }
}
