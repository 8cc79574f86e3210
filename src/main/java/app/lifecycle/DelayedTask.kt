package app.lifecycle

import android.os.Handler
import android.os.Looper
import android.os.Message

/**
 * Runs action on the main thread delay ms after start(); a pending run is message 1 of handler.
 */
class DelayedTask(private val delay: Long, private val action: () -> Unit) {

    val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == 1) action()
        }
    }

    fun start() {
        // Calling start twice queues two runs; cancel drops all of them.
        handler.sendEmptyMessageDelayed(1, delay)
    }

    fun cancel() {
        handler.removeMessages(1)
    }

    /**
     * Drops the pending run and runs the action now.
     */
    fun restart() {
        cancel()
        // Runs at once on the caller's thread, not through the handler.
        action()
    }
}
