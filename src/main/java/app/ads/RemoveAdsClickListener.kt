/*
 * Click handler that hides a given close view, logs a remove_ads click and opens RemoveAdsDialog
 * on the given activity.
 */
package app.ads

import android.view.View
import app.dialog.RemoveAdsDialog
import app.util.AppUtils
import androidx.appcompat.app.AppCompatActivity

internal class RemoveAdsClickListener(
    private val closeView: View,
    private val activity: AppCompatActivity
) : android.view.View.OnClickListener {

    override fun onClick(view: android.view.View?) {
        // The close view is hidden whichever view was clicked, before the dialog opens.
        closeView.visibility = android.view.View.GONE
        AppUtils.logClick("remove_ads")
        RemoveAdsDialog(activity).show()
    }
}
