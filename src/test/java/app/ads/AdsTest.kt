package app.ads

import a.c.b.b.a.h_2
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.R
import app.ads.loader.RewardedAdManager
import app.config.RatePreference
import app.host.HostActivity
import app.host.idle
import app.host.launchApp
import app.host.launchController
import app.host.resetApp
import com.elmebex.framework.activity.GameContent
import com.google.android.gms.ads.AdActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class AdsTest {

    /**
     * Pops the next started intent, so each call consumes one.
     */
    private fun started() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    // Builds the ad activity the last shown ad opened
    private fun openedAd() = Robolectric.buildActivity(AdActivity::class.java, started()!!).setup().get()
    private fun adView(a: Activity) = a.findViewById<ViewGroup>(R.id.banner_container).getChildAt(0) as h_2
    // The overlay is in a window
    private fun splashUp() = AdOverlayManager.overlayView.parent != null
    // Remote ads_splash_config, shown on return too
    private fun splash(id: String, interval: Int = 0, max: Int = 5000) = mapOf("ads_splash_config" to
        """{"placement_id":"$id","min_interval_second":$interval,"max_splash_millisecond":$max,"resume_enabled":true}""")
    /**
     * The interval is 0, so every return is allowed to show the splash.
     */
    private fun remote(id: String, max: Int = 5000) = FirebaseRemoteConfig.getInstance().setDefaultsAsync(splash(id, 0, max))

    // Banner at the meta-data gravity; close button on load opens RemoveAdsDialog
    @Test
    fun bannerSitsAtItsGravityAndItsCloseButtonOffersRemoveAds() {
        resetApp()
        val a = launchApp()
        idle()
        val layout = a.findViewById<View>(R.id.banner_container).parent as View
        assertSame(a.window.decorView, layout.parent)
        assertEquals(81, (layout.layoutParams as FrameLayout.LayoutParams).gravity)
        assertEquals("banner-unit", adView(a).adUnitId)
        val close = a.findViewById<View>(R.id.close_btn)
        assertEquals(View.VISIBLE, close.visibility)
        close.performClick()
        assertEquals(a.getString(R.string.remove_ads_message), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
    }

    // Remote id wins (an empty one fails: close stays hidden); the banner follows pause/resume/destroy
    @Test
    fun bannerRemoteIdFailureAndLifecycle() {
        resetApp(mapOf("ads_config" to "{\"banner_placement_id\":\"\"}"))
        val c = launchController()
        idle()
        val ad = adView(c.get())
        // An empty remote id replaces the manifest id instead of falling back to it.
        assertEquals("", ad.adUnitId)
        assertEquals(View.GONE, c.get().findViewById<View>(R.id.close_btn).visibility)
        c.pause()
        assertTrue(ad.isPaused)
        c.resume()
        assertFalse(ad.isPaused)
        c.pause().stop().destroy()
        assertTrue(ad.isDestroyed)
        // Destroy leaves an empty list under reward_time, not a missing key.
        assertEquals(emptyList<Any>(), RatePreference.instance.listenerMap["reward_time"])
    }

    // Splash overlay at launch, ad shown at 600 ms, closing it stamps the time and ends the splash
    @Test
    fun splashShowsItsAdAfter600msAndEndsWhenItCloses() {
        resetApp()
        val c = launchController()
        assertTrue(splashUp())
        assertEquals("splash-unit", AdOverlayManager.adSlot!!.placementId)
        assertEquals(R.drawable.screen_start_page, shadowOf(AdOverlayManager.overlayView.background).createdFromResId)
        // At 500 ms no ad activity has started yet; the next 100 ms reach 600.
        idle(500)
        assertNull(started())
        idle(100)
        val ad = openedAd()
        assertTrue(splashUp())
        ad.finish()
        assertFalse(splashUp())
        // lastShownTime is wall-clock time, so it is checked against the real clock.
        assertTrue(System.currentTimeMillis() - AdOverlayManager.lastShownTime < 1000)
        // Off by default on return
        AdOverlayManager.lastShownTime = 0
        c.pause().resume()
        assertFalse(splashUp())
    }

    // Return with resume_enabled only after min_interval_second; back on the overlay ends it; new id, new placement
    @Test
    fun splashOnReturnIntervalBackAndPlacement() {
        resetApp(splash("p1", 30))
        val c = launchController()
        val p1 = AdOverlayManager.adSlot
        idle(600)
        openedAd().finish()
        // The stamp is wall-clock time, which the looper does not move: the last ad is made older
        AdOverlayManager.lastShownTime -= 29_000
        c.pause().resume()
        assertFalse(splashUp())
        // 29 + 1 = 30 s, exactly min_interval_second, so the splash shows again.
        AdOverlayManager.lastShownTime -= 1_000
        c.pause().resume()
        assertTrue(splashUp())
        assertSame(p1, AdOverlayManager.adSlot)
        AdOverlayManager.overlayView.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertFalse(splashUp())
        // The new id applies on the next return because the config is read at each use.
        remote("p2")
        c.pause().resume()
        assertEquals("p2", AdOverlayManager.adSlot!!.placementId)
    }

    // An early failure waits for 600 ms; a load or failure after the 600 ms ends it at once; the timeout ends it
    @Test
    fun splashFailureLateResultsAndTimeout() {
        // An empty placement id makes the ad load fail early.
        resetApp(splash(""))
        val c = launchController()
        idle(500)
        assertTrue(splashUp())
        idle(100)
        assertFalse(splashUp())
        c.pause().resume()
        // The 600 ms pass before the ad answers
        AdOverlayManager.currentAdTask!!.restart()
        assertTrue(splashUp())
        // Runs until the failure arrives; the 600 ms already passed, so the splash ends at once.
        idle()
        assertFalse(splashUp())
        remote("p")
        c.pause().resume()
        AdOverlayManager.currentAdTask!!.restart()
        assertNull(started())
        idle()
        openedAd().finish()
        // With max 300 ms the timeout ends the splash between the 250 and 300 ms checks.
        remote("", 300)
        c.pause().resume()
        idle(250)
        assertTrue(splashUp())
        idle(50)
        assertFalse(splashUp())
    }

    // The rewarded video from RemoveAdsDialog turns ads off: banner hidden, plain exit window, no splash
    @Test
    fun rewardedVideoTurnsAdsOff() {
        resetApp(splash(""))
        val c = launchController()
        val a = c.get() as HostActivity
        idle(600)
        // Back from the game opens the exit ad window, which holds the remove_ads button.
        a.onBackPressed()
        (a.content as GameContent).exitAdManager.rootView.findViewById<View>(R.id.remove_ads).performClick()
        idle(200)
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        val banner = a.findViewById<View>(R.id.banner_container).parent as View
        // The banner stays while the rewarded ad is up; the reward lands only when it closes.
        assertEquals(View.VISIBLE, banner.visibility)
        openedAd().finish()
        val off = RatePreference.instance.preferences.getLong("reward_time", 0) - System.currentTimeMillis()
        // One hour is 3,600,000 ms; the 10 s slack covers time passed since the reward was stored.
        assertTrue(off in 3_590_000..3_600_000)
        assertEquals(View.GONE, banner.visibility)
        a.onBackPressed()
        // With ads off, back attaches the plain exit window.
        assertTrue((a.content as GameContent).exitWindow.rootView.parent != null)
        c.pause().resume()
        assertFalse(splashUp())
    }

    // RewardedAdManager result codes: -3 finishing activity, -2 not loaded without load, error code, 0 rewarded
    @Test
    fun rewardedResultCodes() {
        resetApp()
        val a = launchApp()
        idle(600)
        openedAd().finish()
        val codes = mutableListOf<Int>()
        val cb = object : RewardedAdManager.ShowResultCallback {
            override fun onResult(rewarded: Boolean, errorCode: Int) { codes += errorCode }
        }
        // false shows only an already loaded ad, so this call answers -2.
        RewardedAdManager("r", "unit").show(a, cb, false)
        RewardedAdManager("r", "").show(a, cb, true)
        idle()
        val m = RewardedAdManager("r", "unit")
        m.loadAd()
        idle()
        m.show(a, cb, false)
        openedAd().finish()
        m.loadAd()
        idle()
        m.show(a, cb, false)
        // Destroyed rather than finished, unlike the earlier ad activities.
        Robolectric.buildActivity(AdActivity::class.java, started()!!).setup().destroy()
        a.finish()
        // The activity is finishing, so this answers -3 even with load true.
        m.show(a, cb, true)
        assertEquals(listOf(-2, 1, 0, -1, -3), codes)
    }

    // The focus overlay on an ad activity takes back and finishes it
    @Test
    fun backInAnAdActivityFinishesIt() {
        resetApp()
        launchApp()
        val ad = Robolectric.buildActivity(AdActivity::class.java).setup().get()
        // The overlay holds focus so back reaches it before the ad activity's own handling.
        assertTrue(ad.window.decorView.findFocus() is AdActivityOverlayView)
        ad.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertTrue(ad.isFinishing)
    }
}
