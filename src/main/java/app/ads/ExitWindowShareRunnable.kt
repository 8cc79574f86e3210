/*
 * Runnable with no state that shares the app, posted after a delay by ExitWindow's share button.
 */
package app.ads

import app.util.AppUtils

internal object ExitWindowShareRunnable : Runnable {

    override fun run() {
        AppUtils.shareApp()
    }
}
