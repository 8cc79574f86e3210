/*
 * Runnable with no state that shares the app, posted after a delay by ExitAdDialog's share button.
 */
package app.ads

import app.util.AppUtils

internal object ExitDialogShareRunnable : Runnable {

    override fun run() {
        AppUtils.shareApp()
    }
}
