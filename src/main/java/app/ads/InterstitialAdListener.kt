/*
 * Interstitial callbacks that drive AdOverlayManager: L marks ads visible, m stamps lastShownTime
 * and tears the overlay down, and s stamps the time too and, like G, may restart the next-ad task.
 */
package app.ads

import a.c.b.b.a.c_2

internal class InterstitialAdListener : c_2() {

    override fun G() {
        val currentTask = AdOverlayManager.currentAdTask
        // Restarts nextAdTask only when currentAdTask exists and its handler holds no pending
        // message with code 1.
        if (currentTask != null && !currentTask.handler.hasMessages(1)) {
            AdOverlayManager.nextAdTask?.restart()
        }
    }

    override fun L() {
        AdOverlayManager.setVisibleState(true)
    }

    override fun m() {
        // lastShownTime is stamped both here and on failure, so both outcomes reset the same
        // clock.
        AdOverlayManager.lastShownTime = System.currentTimeMillis()
        AdOverlayManager.reset(AdOverlayManager)
    }

    override fun s(errorCode: Int) {
        AdOverlayManager.lastShownTime = System.currentTimeMillis()
        val currentTask = AdOverlayManager.currentAdTask
        if (currentTask != null && !currentTask.handler.hasMessages(1)) {
            AdOverlayManager.nextAdTask?.restart()
        }
    }
}
