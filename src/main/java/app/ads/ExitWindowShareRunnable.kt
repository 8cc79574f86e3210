package app.ads

import a.c.b.b.i.a.ol1

/**
 * Runs the share action 200 ms after the exit window closes.
 */
internal object ExitWindowShareRunnable : Runnable {

    override fun run() {
        ol1.r0()
    }
}
