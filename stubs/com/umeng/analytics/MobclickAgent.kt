// Stand-in for Umeng analytics: onEventObject records (id, map) in loggedEvents, which a test
// reads, and writes it to android.util.Log. Nothing is sent.
package com.umeng.analytics

import android.content.Context
import android.util.Log
import java.util.concurrent.CopyOnWriteArrayList

object MobclickAgent {

    private val events = CopyOnWriteArrayList<Pair<String, Map<String, Any>>>()

    /** Every event logged so far, oldest first. */
    @JvmStatic
    val loggedEvents: List<Pair<String, Map<String, Any>>> get() = events

    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun onEventObject(context: Context, id: String, map: Map<String, Any>) {
        val copy = map.toMap()
        events.add(id to copy)
        Log.i("MobclickAgent", "onEventObject $id $copy")
    }
}
