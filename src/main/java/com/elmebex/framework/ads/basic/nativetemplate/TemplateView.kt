package com.elmebex.framework.ads.basic.nativetemplate

import a.c.b.b.a.u.j_2
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * Holds the native ad of the exit dialog and shows its slot once it has one.
 */
class TemplateView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private var nativeAd: j_2? = null

    fun setNativeAd(ad: j_2) {
        nativeAd = ad
        // Becomes visible once an ad is set; this class never hides it again.
        visibility = View.VISIBLE
    }

    fun getNativeAd(): j_2? = nativeAd
}
