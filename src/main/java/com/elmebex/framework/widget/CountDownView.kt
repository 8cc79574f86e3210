/*
 * Text view holding countdown state and formatting seconds as HH:MM:SS, or finishedText once time
 * is up; detaching cancels and clears the timer and zeroes remainingSeconds.
 */
package com.elmebex.framework.widget

import android.content.Context
import android.util.AttributeSet
import app.lifecycle.DelayedTask
import androidx.appcompat.widget.AppCompatTextView

class CountDownView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs, 0) {
    var finishedText: String? = null
    var remainingSeconds: Int = 0
    var timer: DelayedTask? = null

    fun twoDigits(value: Int): String {
        return if (value <= 0) "00" else if (value < 10) "0$value" else "$value"
    }

    fun formatTime(seconds: Int): String {
        // A null or blank finishedText falls through, so zero or negative seconds print 00:00:00.
        if (seconds <= 0 && !this.finishedText.isNullOrBlank()) {
            return this.finishedText!!
        }

        // Example: 3725 seconds gives 62 minutes and 1 hour, printed 01:02:05.
        val minutes = seconds / 60
        val hours = minutes / 60
        return twoDigits(hours) + ":" + twoDigits(minutes % 60) + ":" + twoDigits(seconds % 60)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        timer?.cancel()
        timer = null
        remainingSeconds = 0
    }
}
