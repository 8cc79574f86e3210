package app.config.remote

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import app.util.AppUtils
import com.elmebex.framework.config.firebase.ImportantData

/**
 * The important message's button: opens its url, or the app's store page when it has none.
 */
class StoreIntentClickListener(private val activity: Activity, private val data: ImportantData) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        // An empty url counts as none. The market: link needs a store app; without one the start
        // is only logged.
        val url = data.url?.takeIf { it.isNotEmpty() } ?: "market://details?id=${activity.packageName}"
        AppUtils.startActivity(activity, Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
