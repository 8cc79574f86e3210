package app.host

import android.app.AlertDialog
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import app.R
import app.config.RatePreference
import app.layout.NavBarCache
import com.elmebex.framework.activity.GameContent
import com.elmebex.framework.webview.ZipFileWebView
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BackTest {

    private val app get() = RuntimeEnvironment.getApplication()

    /** Starts the app with these settings; the game loaded and the launch ads settled. */
    private fun start(vararg settings: kotlin.Pair<String, Long>): HostActivity {
        resetApp()
        // Settings are written after the reset has cleared the preferences and before the launch,
        // so the app reads them when it starts.
        RatePreference.instance.preferences.edit().apply { settings.forEach { putLong(it.first, it.second) } }.commit()
        return startAgain()
    }

    /** Launches the app once more, as a user would again later; its game starts again. */
    private fun startAgain(): HostActivity {
        val activity = launchApp() as HostActivity
        awaitGame(activity.findViewById<ZipFileWebView>(R.id.webview))
        // Ten seconds lets the launch ads and their timers finish before the test presses
        // anything.
        idle(10_000)
        // Activities started during launch are dropped, so nextStartedActivity sees only what the
        // test itself causes.
        shadowOf(app).clearNextStartedActivities()
        return activity
    }

    /**
     * The cast holds here because start() waits for the game to load.
     */
    private val HostActivity.game get() = content as GameContent

    // Back: WebView history first, then the exit dialog at the bottom, loading until its native ad
    // arrives; a second back closes it; opening the ad closes it
    @Test
    fun backGoesThroughHistoryThenTheExitDialog() {
        val activity = start()
        val webView = activity.findViewById<ZipFileWebView>(R.id.webview)
        shadowOf(webView).pushEntryToHistory("page1")
        shadowOf(webView).pushEntryToHistory("page2")
        activity.onBackPressed()
        // With history present, back only steps back once and opens no dialog.
        assertEquals(1, shadowOf(webView).goBackInvocations)
        val dialog = activity.game.exitAdManager
        assertFalse(dialog.isShowing)

        // Releasing the held ad makes the dialog show its loading view until a new native ad
        // arrives on the next idle.
        dialog.adPlacement.adHolder.release()
        activity.onBackPressed()
        assertNotNull(dialog.rootView.parent)
        val params = dialog.rootView.layoutParams as WindowManager.LayoutParams
        assertEquals(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, params.gravity)
        // The dialog sits at the bottom, so this padding keeps it clear of the navigation bar.
        assertEquals(NavBarCache.navigationBarHeight, dialog.rootView.paddingBottom)
        assertEquals(View.VISIBLE, dialog.loadingView.visibility)
        assertEquals(View.GONE, dialog.ctaView.visibility)
        idle()
        assertEquals(View.GONE, dialog.loadingView.visibility)
        assertEquals(View.VISIBLE, dialog.ctaView.visibility)
        assertNotNull(dialog.nativeAdView.getNativeAd())
        // The ad dialog and the plain exit window never show together.
        assertNull(activity.game.exitWindow.rootView.parent)

        activity.onBackPressed()
        assertNull(dialog.rootView.parent)
        activity.onBackPressed()
        // The ad is already loaded this time, so the call to action shows at once without the
        // loading view.
        assertEquals(View.VISIBLE, dialog.ctaView.visibility)
        dialog.adListener.L()
        assertFalse(dialog.isShowing)
        assertNull(dialog.rootView.parent)
    }

    // A real dismiss asks for the next ad; a repeated dismiss does nothing
    @Test
    fun dismissRequestsTheNextAd() {
        val dialog = start().run { onBackPressed(); game.exitAdManager }
        dialog.adPlacement.adHolder.release()
        dialog.dismiss()
        // The repeated dismiss must change nothing; the first one alone requests the ad.
        dialog.dismiss()
        idle()
        assertNotNull(dialog.adPlacement.adHolder.nativeAd)
    }

    /** Each button of the window that back opens: closes it, then does its job after 200 ms. */
    private fun checkButtons(activity: HostActivity, root: () -> View) {
        val events = FirebaseAnalytics.getInstance(app).loggedEvents
        fun click(id: Int): Intent? {
            activity.onBackPressed()
            assertNotNull(root().parent)
            root().findViewById<View>(id).performClick()
            assertNull(root().parent)
            // Each button's job runs 200 ms after the window closes.
            idle(200)
            return shadowOf(app).nextStartedActivity
        }
        val rate = click(R.id.star)!!
        assertEquals("market://details?id=app.wrapper", rate.dataString)
        // Rating moves next_rate_time into the future, so back won't open the rating again soon.
        assertTrue(RatePreference.instance.preferences.getLong("next_rate_time", 0) > System.currentTimeMillis())
        // Remove ads starts no activity; it shows an alert instead.
        assertNull(click(R.id.remove_ads))
        val removeAds = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(app.getString(R.string.remove_ads_message), shadowOf(removeAds).message)
        removeAds.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        val share = click(R.id.share)!!
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        val send = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("id=app.wrapper"))
        // Each button logs one analytics event, in click order.
        assertEquals(listOf("love", "remove_ads", "share"), events.takeLast(3).map { it.first })
        activity.onBackPressed()
        root().findViewById<View>(R.id.exit).performClick()
        // Exit finishes the activity after 200 ms: it is not finishing at 100 ms, and it is by 200
        // ms.
        idle(100)
        assertFalse(activity.isFinishing)
        idle(100)
        assertTrue(activity.isFinishing)
    }

    // The exit dialog's buttons: rate, remove ads, share, exit
    @Test
    fun exitDialogButtons() {
        val activity = start()
        checkButtons(activity) { activity.game.exitAdManager.rootView }
    }

    // Ads off: the plain exit window instead, with the same buttons, and never the ad dialog
    @Test
    fun adsOffGiveThePlainExitWindow() {
        // A reward_time 3,600,000 ms (one hour) ahead turns the ads off.
        val activity = start("reward_time" to System.currentTimeMillis() + 3_600_000)
        activity.onBackPressed()
        assertNull(activity.game.exitAdManager.rootView.parent)
        assertNotNull(activity.game.exitWindow.rootView.parent)
        // A second back closes the plain window.
        activity.onBackPressed()
        assertNull(activity.game.exitWindow.rootView.parent)
        checkButtons(activity) { activity.game.exitWindow.rootView }
    }

    // After the rate time, back opens the rating instead once the app has started three games
    @Test
    fun backOpensTheRatingWhenDue() {
        // A rate time that has just passed makes the rating due, but it still waits for the third
        // start.
        start("next_rate_time" to System.currentTimeMillis() - 1)
        val second = startAgain()
        second.onBackPressed()
        // On the second start the rating is not yet shown, and the exit dialog opens as usual.
        assertNotNull(second.game.exitAdManager.rootView.parent)
        val third = startAgain()
        third.onBackPressed()
        assertEquals("market://details?id=app.wrapper", shadowOf(app).nextStartedActivity.dataString)
        assertFalse(third.game.exitAdManager.isShowing)
        // Once the rating has opened, the next back in that session opens the exit dialog.
        third.onBackPressed()
        assertNotNull(third.game.exitAdManager.rootView.parent)
    }

    // Quick back presses show the build info; a gap of over a second starts the count again
    @Test
    fun quickBackPressesShowTheBuildInfo() {
        val activity = start()
        // Nine presses, a pause of over a second, then nine more show no toast, so the pause
        // restarted the count. The tenth quick press shows it.
        repeat(9) { activity.onBackPressed() }
        Thread.sleep(1_100)
        repeat(9) { activity.onBackPressed() }
        assertEquals(0, ShadowToast.shownToastCount())
        activity.onBackPressed()
        val info = ShadowToast.getTextOfLatestToast()
        for (part in listOf("package:app.wrapper", "version:1.0", "code:1", "channel:default", "2026-12-13")) {
            assertTrue(info, info.contains(part))
        }
        // Eight more presses show no second toast, so the count started again after the tenth.
        repeat(8) { activity.onBackPressed() }
        assertEquals(1, ShadowToast.shownToastCount())
    }
}
