package app.host

import android.os.Looper
import app.ads.AdOverlayManager
import app.config.ClickCounter
import app.config.RatePreference
import app.lifecycle.ActivityTracker
import app.web.AppWebView
import com.elmebex.framework.InitProvider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.time.Duration
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The app keeps process-wide state, as it would on a device; Robolectric runs every test in one
 * process, so each test starts from a fresh state here, with remote config set to [remote].
 */
fun resetApp(remote: Map<String, Any> = emptyMap()) {
    InitProvider.application = RuntimeEnvironment.getApplication()
    // commit() writes at once, so no setting from an earlier test survives into this launch.
    RatePreference.instance.preferences.edit().clear().commit()
    RatePreference.instance.listenerMap.clear()
    ClickCounter.count = 0
    ClickCounter.timestamp = 0
    AdOverlayManager.reset(AdOverlayManager)
    AdOverlayManager.adSlot = null
    AdOverlayManager.lastShownTime = 0
    ActivityTracker.currentActivity = null
    // WebViews left from earlier tests' activities would otherwise still be listed here.
    AppWebView.instances.clear()
    // This replaces the whole default map, so keys from an earlier test's remote map don't linger.
    FirebaseRemoteConfig.getInstance().setDefaultsAsync(remote)
}

/** Runs what is due on the main looper, moving its clock on by [millis] first. */
fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
