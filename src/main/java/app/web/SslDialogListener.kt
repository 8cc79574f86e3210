/*
 * A click listener that answers an SslErrorHandler: action 0 proceeds, 1 cancels, and other values
 * do nothing.
 */
package app.web

import android.content.DialogInterface
import android.webkit.SslErrorHandler

class SslDialogListener(private val action: Int, private val target: Any) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (action) {
            0 -> (target as SslErrorHandler).proceed()
            1 -> (target as SslErrorHandler).cancel()
        }
    }
}
