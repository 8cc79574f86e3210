// Stand-in for the Google Mobile Ads SDK (shrunk name): the banner AdView. A plain grey box of the
// ad size; a load posts G() loaded then z() impression on the main looper when the ad unit id is
// non-empty, else s(1) failed. No network.
package a.c.b.b.a

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View

class h_2(context: Context) : h(context) {

    private var size: f_2? = null
    private var unitId: String? = null
    private var listener: c_2? = null

    val adSize: f_2? get() = size
    val adUnitId: String? get() = unitId
    val adListener: c_2? get() = listener

    init {
        setBackgroundColor(Color.LTGRAY)
    }

    fun setAdSize(size: f_2) {
        this.size = size
        requestLayout()
    }

    fun setAdUnitId(id: String?) {
        unitId = id
    }

    fun setAdListener(listener: c_2?) {
        this.listener = listener
    }

    /** Load. */
    fun b(request: e_2) {
        val id = adUnitId
        Handler(Looper.getMainLooper()).post {
            if (isDestroyed) return@post
            val listener = listener
            // The real AdView throws IllegalStateException when the ad unit id or size is unset;
            // here only s(1) is reported.
            if (!id.isNullOrEmpty()) {
                listener?.G()
                listener?.z()
            } else {
                listener?.s(1)
            }
        }
    }

    override fun a() {
        super.a()
        listener = null
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = size
        if (size == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        val density = resources.displayMetrics.density
        setMeasuredDimension(
            View.resolveSize((size.width * density).toInt(), widthMeasureSpec),
            View.resolveSize((size.height * density).toInt(), heightMeasureSpec)
        )
    }
}
