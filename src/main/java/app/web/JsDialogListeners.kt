package app.web

import android.content.DialogInterface
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.widget.EditText

/**
 * The buttons of the JS alert, confirm and prompt dialogs hand the user's answer to the page.
 */
class JsAlertOkListener(private val result: JsResult) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        // The page stays blocked until confirm or cancel is called on its result.
        result.confirm()
    }
}

/**
 * Cancelling any of the three dialogs cancels the page's result.
 */
class JsAlertCancelListener(private val result: JsResult) : DialogInterface.OnCancelListener {

    override fun onCancel(dialog: DialogInterface) {
        result.cancel()
    }
}

/**
 * 0 confirms, 1 cancels.
 */
class JsConfirmListener(private val action: Int, private val result: JsResult) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (action) {
            0 -> result.confirm()
            1 -> result.cancel()
        }
    }
}

typealias JsConfirmCancelListener = JsAlertCancelListener

class JsPromptOkListener(private val result: JsPromptResult, private val text: EditText) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        // The field's text is read at click time and becomes the prompt's answer.
        result.confirm(text.text.toString())
    }
}

class JsPromptNeutralListener(private val result: JsPromptResult) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        // The neutral button answers like a cancel: the page's prompt gets null.
        result.cancel()
    }
}

typealias JsPromptCancelListener = JsAlertCancelListener
