/*
 * Logs errors: the message joined directly to the exception's toString.
 */
package common.support.text.util

import android.util.Log

object StringBuilderUtils {

    fun logException(msg: String, e: Exception, tag: String) {
        Log.e(tag, msg + e)
    }
}
