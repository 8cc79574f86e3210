package app.config

import android.content.Context
import android.content.SharedPreferences
import com.elmebex.framework.InitProvider

/**
 * The app's own settings (rating times, games played, reward_time); each change of a key is told
 * to the listeners in listenerMap under that key.
 */
class RatePreference private constructor() : SharedPreferences.OnSharedPreferenceChangeListener {
    val preferences: SharedPreferences = InitProvider.context.getSharedPreferences("rate", Context.MODE_PRIVATE)
    val listenerMap: MutableMap<String, MutableList<KeyStateListener>> = mutableMapOf()

    init {
        // The preferences keep listeners weakly; this instance lives as long as the process
        preferences.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        // Iterating a copy lets a listener unregister itself while being told. A null key, as sent
        // when all preferences are cleared, reaches no listener.
        listenerMap[key ?: return]?.toList()?.forEach { it.onStateChanged(key) }
    }

    companion object {
        val instance by lazy { RatePreference() }

        fun unregisterListener(key: String, listener: KeyStateListener) {
            instance.listenerMap[key]?.remove(listener)
        }
    }
}
