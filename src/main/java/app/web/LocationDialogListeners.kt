/*
 * Turns dialog events into WebView geolocation answers, each for the origin given at construction.
 */
package app.web

import android.content.DialogInterface
import android.webkit.GeolocationPermissions
import android.widget.CheckBox

/**
 * Geolocation prompt buttons: 0 allows, 1 denies; the checkbox says whether to remember it.
 */
class LocationPromptListener(private val action: Int, private val callback: GeolocationPermissions.Callback, private val origin: String, private val checkbox: CheckBox) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        // Any action other than 0 denies.
        callback.invoke(origin, action == 0, checkbox.isChecked)
    }
}

class LocationCancelListener(private val callback: GeolocationPermissions.Callback, private val origin: String) : DialogInterface.OnCancelListener {

    override fun onCancel(dialog: DialogInterface) {
        // Cancelling denies without remembering, so the page can ask again later.
        callback.invoke(origin, false, false)
    }
}
