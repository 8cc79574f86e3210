// Stand-in for Firebase Analytics: logEvent records (name, params) in loggedEvents, which a test
// reads, and writes it to android.util.Log. Nothing is sent.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log
import java.util.concurrent.CopyOnWriteArrayList

class FirebaseAnalytics private constructor() {

    private val events = CopyOnWriteArrayList<Pair<String, Bundle?>>()

    /** Every event logged so far, oldest first. */
    val loggedEvents: List<Pair<String, Bundle?>> get() = events

    fun logEvent(name: String, params: Bundle?) {
        events.add(name to params)
        Log.i("FirebaseAnalytics", "logEvent $name $params")
    }

    companion object {
        private val instance = FirebaseAnalytics()

        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
