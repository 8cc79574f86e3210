// Stand-in for the Google Mobile Ads SDK: the activity a full-screen ad is shown in. Here a blank
// Activity; the ad that opens it leaves an "on close" action, which the activity takes when it is
// created and runs once when it finishes (true: the ad ran to its end) or is destroyed before
// that (false).
package com.google.android.gms.ads

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

class AdActivity : Activity() {

    private var onClose: ((Boolean) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onClose = pendingOnClose
        pendingOnClose = null
    }

    override fun finish() {
        super.finish()
        close(true)
    }

    override fun onDestroy() {
        close(false)
        super.onDestroy()
    }

    private fun close(finished: Boolean) {
        val action = onClose ?: return
        onClose = null
        action(finished)
    }

    companion object {
        /** The "on close" action of the ad being opened, taken by the next AdActivity created. */
        @Volatile
        var pendingOnClose: ((Boolean) -> Unit)? = null
            private set

        /** Start an AdActivity from [context]; [onClose] runs once when it closes. */
        @JvmStatic
        fun open(context: Context, onClose: (finished: Boolean) -> Unit) {
            pendingOnClose = onClose
            context.startActivity(
                Intent(context, AdActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }
}
