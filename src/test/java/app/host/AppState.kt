package app.host

import app.ads.AdOverlayManager
import app.config.ClickCounter
import app.config.RatePreference
import app.lifecycle.ActivityTracker
import app.web.AppWebView
import com.elmebex.framework.InitProvider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.robolectric.RuntimeEnvironment

/**
 * The app keeps process-wide state, as it would on a device; Robolectric runs every test in one
 * process, so each test starts from a fresh state here, with remote config set to [remote].
 */
fun resetApp(remote: Map<String, Any> = emptyMap()) {
    InitProvider.application = RuntimeEnvironment.getApplication()
    RatePreference.instance.preferences.edit().clear().commit()
    RatePreference.instance.listenerMap.clear()
    ClickCounter.count = 0
    ClickCounter.timestamp = 0
    AdOverlayManager.reset(AdOverlayManager)
    AdOverlayManager.adSlot = null
    AdOverlayManager.lastShownTime = 0
    ActivityTracker.currentActivity = null
    AppWebView.instances.clear()
    FirebaseRemoteConfig.getInstance().setDefaultsAsync(remote)
}
