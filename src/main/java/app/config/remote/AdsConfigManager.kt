package app.config.remote

import app.lifecycle.MetaDataManager
import com.elmebex.framework.config.firebase.AdsConfig
import com.elmebex.framework.config.firebase.AdsSplashConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson

/**
 * The ads settings from remote config, read at each use so a fetched value applies at once.
 */
class AdsConfigManager private constructor() {

    /**
     * Null when no remote value parses; callers supply their own fallback.
     */
    val adsConfig: AdsConfig?
        get() = parse("ads_config", AdsConfig::class.java)

    // Without a remote value: the manifest's splash id, 30 s between ads, 5 s wait, not on resume
    val splashConfig: AdsSplashConfig
        get() = parse("ads_splash_config", AdsSplashConfig::class.java)
            ?: AdsSplashConfig(MetaDataManager.metaData.getString("adMobSplashId", ""), 30, 5000, false)

    /**
     * Any failure, malformed JSON included, gives null, so callers fall back to their defaults
     * instead of throwing.
     */
    private fun <T> parse(key: String, type: Class<T>): T? = try {
        Gson().fromJson(FirebaseRemoteConfig.getInstance().getString(key), type)
    } catch (e: Exception) {
        null
    }

    companion object {
        val instance = AdsConfigManager()
    }
}
