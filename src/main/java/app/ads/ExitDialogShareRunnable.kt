package app.ads

import a.c.b.b.i.a.ol1

/**
 * Run 200 ms after the exit dialog closes, so sharing starts once the window is gone.
 */
internal object ExitDialogShareRunnable : Runnable {

    override fun run() {
        ol1.r0()
    }
}
