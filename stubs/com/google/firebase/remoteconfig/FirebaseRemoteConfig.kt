// Stand-in for Firebase Remote Config: no fetching; values come only from setDefaultsAsync (called
// by a test or the start). getString gives "" for a key without a value.
package com.google.firebase.remoteconfig

import java.util.concurrent.ConcurrentHashMap

class FirebaseRemoteConfig private constructor() {

    private val values = ConcurrentHashMap<String, Any>()

    fun getString(key: String): String = values[key]?.toString() ?: ""

    /** Replace all values with [defaults] (applied at once here). */
    fun setDefaultsAsync(defaults: Map<String, Any>) {
        values.clear()
        values.putAll(defaults)
    }

    companion object {
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance
    }
}
