/*
 * Hosts a game in a WebView inside the host activity and surrounds it with banner, splash and
 * exit-prompt windows. onCreate builds the layout, preloads the exit ad, handles the launch intent
 * and, unless ads are off, pins a banner over the decor view. handleIntent then either shows a
 * remote-config message or runs an InitTask whose result loads a URL or a zip file into the
 * WebView. onResume and onPause go through updateForeground, which may add a splash window using
 * the shared AdOverlayManager state. handleBackPress tries WebView navigation, a rating prompt, a
 * hidden build-info toast and an exit window in that order, and onDestroy tears the WebView down.
 */
package com.elmebex.framework.activity

import a.c.b.b.a.e_2
import a.c.b.b.a.f_2
import a.c.b.b.a.h_2
import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.PixelFormat
import android.graphics.Point
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.WindowManager
import android.view.accessibility.AccessibilityManager
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.R
import app.ads.AdOverlayManager
import app.ads.AdVisibilityListener
import app.ads.BackKeyListener
import app.ads.BannerAdListener
import app.ads.ExitAdDialog
import app.ads.ExitWindow
import app.ads.NativeAdLoadCallback
import app.ads.RemoveAdsClickListener
import app.ads.InterstitialAdListener
import app.ads.loader.AdLoadCallback
import app.ads.loader.AdPlacement
import app.config.ClickCounter
import app.config.RatePreference
import app.config.remote.AdsConfigManager
import app.config.remote.StoreIntentClickListener
import app.host.BaseContent
import app.host.HostActivity
import app.host.InitTask
import app.layout.NavBarCache
import app.lifecycle.DelayedTask
import app.lifecycle.MetaDataManager
import app.util.AppUtils
import app.web.AppWebView
import com.elmebex.framework.ads.BannerAdLifecycleObserver
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.elmebex.framework.InitProvider
import com.elmebex.framework.config.firebase.ImportantData
import com.elmebex.framework.webview.ZipFileWebView
import com.google.gson.Gson
import com.umeng.analytics.MobclickAgent
import java.io.File
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList
import lib.reflect.ReflectInstance

open class GameContent(host: HostActivity) : BaseContent(host) {
    /**
     * Assigned in onCreate; onDestroy, updateForeground and handleBackPress all use it, so
     * onCreate must run before any of them.
     */
    internal lateinit var exitAdManager: ExitAdDialog
    internal lateinit var exitWindow: ExitWindow
    var webView:ZipFileWebView? = null
    /**
     * Assigned only when the first intent shows no important message, which is why onDestroy
     * checks isInitialized before cancelling it.
     */
    lateinit var initTask: InitTask
    /**
     * True only on a fresh create with no saved state; it forces the splash on the first resume
     * even when resume_enabled is off, and updateForeground clears it after that first foreground
     * pass.
     */
    var splashPending:Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        host.window.decorView.setBackgroundResource(android.R.color.transparent)
        host.setContentView(R.layout.activity_game)
        webView = host.findViewById(R.id.webview)
        AppUtils.hideSystemBars(host)
        splashPending = savedInstanceState == null
        exitAdManager = ExitAdDialog(host)
        // The listener is attached before requestAd so an early load result is not missed;
        // onDestroy removes the same listener.
        exitAdManager.adPlacement.addListener(exitAdManager.adListener)
        exitAdManager.adPlacement.requestAd()
        exitWindow = ExitWindow(host)
        // Passing true makes the important-message check and the game start happen only here,
        // never from onNewIntent.
        handleIntent(host.intent,true)
        if (!AppUtils.isAdFree()){
            // A missing or zero meta-data value means no banner; any positive value is used
            // directly as the Gravity of the banner layout, so Gravity.BOTTOM (80) pins it to the
            // bottom.
            val position = MetaDataManager.metaData.getInt("adMobBannerPosition", 0)
            if (position > 0) {
                val layout = LayoutInflater.from(host).inflate(R.layout.ad_banner, null)
                val hideView = layout.findViewById<View>(R.id.close_btn)
                hideView.setOnClickListener(RemoveAdsClickListener(layout, host))
                val adView = h_2(host)
                adView.setAdSize(f_2.f)
                // The remote ads config id wins; without it the manifest meta-data id is used, and
                // an empty string when neither exists.
                val adUnitId = AdsConfigManager.instance.adsConfig?.banner_placement_id ?: MetaDataManager.metaData.getString("adMobBannerId", "")
                adView.setAdUnitId(adUnitId)
                val adRequest = e_2.a_2().a()
                adView.setAdListener(BannerAdListener(hideView))
                adView.b(adRequest)
                layout.findViewById<FrameLayout>(R.id.banner_container).addView(adView)
                (host.window.decorView as FrameLayout).addView(layout, FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, position))
                // The listener is registered under the "reward_time" key at most once and called
                // immediately so the banner's visibility matches the current state; the destroy
                // callback removes it so the shared map does not keep this layout after the
                // activity is gone.
                val showListener = AdVisibilityListener(layout)
                host.lifecycle.addObserver(BannerAdLifecycleObserver(adView, host, showListener))
                RatePreference.instance.listenerMap.getOrPut("reward_time") { mutableListOf() }.run { if(!contains(showListener)) add(showListener) }
                showListener.onStateChanged("reward_time")
                host.destroyCallbacks.add {
                    RatePreference.instance.listenerMap["reward_time"]?.remove(showListener)
                }
            }
        }
    }

    override fun onDestroy() {
        // A local copy lets the nullable property be smart-cast for the rest of the teardown.
        val webView = webView
        if (webView != null) {
            val context = webView.context
            // Unhook system listeners that would keep the destroyed WebView reachable
            try {
                val manager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
                val accessibilityInstance = ReflectInstance(AccessibilityManager::class.java, manager)
                // Reads the private listener list reflectively; a listener counts as this
                // WebView's only if its mContainerView field is this WebView, listeners without
                // that field throw and are skipped, and just the first match is removed.
                val listeners = accessibilityInstance.getValue("mAccessibilityStateChangeListeners") as CopyOnWriteArrayList<AccessibilityManager.AccessibilityStateChangeListener>
                for (listener in listeners) {
                    try {
                        val contentViewCoreInstance = ReflectInstance(listener.javaClass, listener)
                        if (contentViewCoreInstance.getValue("mContainerView") as WebView != webView) {
                            continue
                        }
                    } catch (e: Exception) {
                        continue
                    }
                    manager.removeAccessibilityStateChangeListener(listener)
                    break
                }
            } catch (e: Exception) {
                Log.e("WebViewUtils", "reflectDestroyWebView1: $e")
            }
            // Same search over the Application's component callbacks, except the WebView hangs off
            // the enclosing instance reached through the this$0 field; each block has its own try
            // so one failing still lets the other and the teardown below run.
            try {
                val application = context.applicationContext as Application
                val applicationInstance = ReflectInstance(Application::class.java, application)
                val callbacksList = applicationInstance.getValue("mComponentCallbacks") as ArrayList<ComponentCallbacks>
                for (callbacks in callbacksList) {
                    try {
                        val componentInstance = ReflectInstance(callbacks.javaClass, callbacks)
                        val outer = componentInstance.getValue("this\$0")
                        val contentViewCoreInstance = ReflectInstance(outer.javaClass, outer)
                        if (contentViewCoreInstance.getValue("mContainerView") as WebView != webView) {
                            continue
                        }
                    } catch (e: Exception) {
                        continue
                    }
                    application.unregisterComponentCallbacks(callbacks)
                    break
                }
            } catch (e: Exception) {
                Log.e("WebViewUtils", "reflectDestroyWebview2: $e")
            }
            // The view is detached and its key listener and clients cleared before destroy, then
            // dropped from the AppWebView.instances registry.
            AppUtils.removeFromParent(webView)
            webView.setOnKeyListener(null)
            webView.setWebViewClient(null)
            webView.setWebChromeClient(null)
            webView.removeAllViews()
            webView.destroy()
            AppWebView.instances.remove(webView)
        }
        // Marks the exit dialog destroyed and detaches the listener added in onCreate.
        exitAdManager.isDestroyed = true
        exitAdManager.adPlacement.removeListener(exitAdManager.adListener)
        if (::initTask.isInitialized) initTask.cancel(false)
    }

    override fun onNewIntent(intent: Intent) = handleIntent(intent, false)

    override fun onPause() = updateForeground(false)

    override fun onResume() = updateForeground(true)

    override fun onFocusChanged(hasFocus: Boolean) {
        AppUtils.hideSystemBars(host)
    }

    fun updateForeground(foreground:Boolean){
        // The game resumes only when both the requested state and the host agree it is in the
        // foreground; any other combination takes the pause branch.
        if (foreground && host.isInForeground){
            webView?.onResume()
            if (!AppUtils.isAdFree()){
                val activity: Activity = host
                val force = splashPending
                // Locking on the overlay object keeps two resumes from adding the splash window
                // twice, since adsVisible is checked and set inside the same lock.
                synchronized(AdOverlayManager) {
                    if (!AdOverlayManager.adsVisible) {
                        val config = AdsConfigManager.instance.splashConfig
                        val lastShowTime = AdOverlayManager.lastShownTime
                        // The interval is configured in seconds; with min_interval_second 30 it
                        // becomes 30000 ms, so a resume 20 s after the last splash shows nothing.
                        val interval = config.min_interval_second * 1000
                        if (System.currentTimeMillis() - lastShowTime >= interval && (force || config.resume_enabled)) {
                            // Two timers are prepared: one dismisses the overlay after
                            // max_splash_millisecond, the other reports the 600 ms minimum display
                            // time.
                            AdOverlayManager.nextAdTask = DelayedTask(config.max_splash_millisecond, { AdOverlayManager.dismiss(activity) })
                            AdOverlayManager.currentAdTask = DelayedTask(600L, { AdOverlayManager.onMinDurationReached(activity) })
                            // Recreate the splash placement only when its ad unit changed
                            if (AdOverlayManager.adSlot?.placementId != config.placement_id) {
                                val placement = AdPlacement("splash", config.placement_id)
                                val listener = InterstitialAdListener()
                                if (!placement.listeners.contains(listener)) {
                                    placement.listeners.add(listener)
                                }
                                AdOverlayManager.adSlot = placement
                            }
                            AdOverlayManager.adSlot?.requestAd()
                            // Clears any window token left from an earlier activity before the
                            // overlay is added to this one.
                            AdOverlayManager.layoutParams.token = null
                            AdOverlayManager.overlayView.setOnKeyListener(BackKeyListener)
                            // Adding a window to a finishing or destroyed activity would fail, so
                            // in that case the tasks are created but never started and adsVisible
                            // stays false.
                            if (!activity.isFinishing && !activity.isDestroyed) {
                                // The overlay takes the activity's requested orientation so adding
                                // it does not rotate the screen.
                                AdOverlayManager.layoutParams.screenOrientation = activity.requestedOrientation
                                activity.windowManager.addView(AdOverlayManager.overlayView, AdOverlayManager.layoutParams)
                                // Remembers which WindowManager now holds the overlay window.
                                AdOverlayManager.windowManager = activity.windowManager
                                AdOverlayManager.setVisibleState(true)
                                AdOverlayManager.currentAdTask?.start()
                                AdOverlayManager.nextAdTask?.start()
                            }
                        }
                    }
                }
            }
            // Cleared after the first foreground pass even if ads are off or the interval blocked
            // the splash, so later resumes depend only on resume_enabled.
            if (splashPending){
                splashPending = false
            }
        }else{
            // Pausing also closes the exit dialog so it is not left over the paused game.
            webView?.onPause()
            exitAdManager.dismiss()
        }
    }

    override fun handleBackPress() {
        // The WebView gets the back press first, for in-game navigation; anything it consumes
        // stops here.
        if (webView?.handleBackPressed() == true) return
        // The rating prompt appears once next_rate_time has passed and more than two games have
        // started, i.e. from the third; played_times is counted in handleIntent, and returning
        // here skips the exit prompt.
        if (System.currentTimeMillis() > RatePreference.instance.preferences.getLong("next_rate_time", 0) && RatePreference.instance.preferences.getInt("played_times", 0) > 2){
            AppUtils.rate(host)
            return
        }
        // Nine presses, each within a second of the last, show build information
        System.currentTimeMillis().run {
            // A press more than 1000 ms after the previous one resets the count to 0; presses 400
            // ms apart raise it by one each.
            if (this-ClickCounter.timestamp>1000)
                ClickCounter.count = 0
            else
                ++ClickCounter.count
            ClickCounter.timestamp = this
        }
        // The toast branch does not return, so the same press still toggles the exit prompt below.
        if (ClickCounter.count>=9){
            ClickCounter.count = 0
            var text = "debug:"+ false +'\n'
            text += "package:"+InitProvider.context.packageName+'\n'
            text += "version:"+(AppUtils.getPackageInfo(InitProvider.context.packageName)?.versionName ?: "")+'\n'
            text += "code:"+(AppUtils.getPackageInfo(InitProvider.context.packageName)?.versionCode ?: 0)+'\n'
            text += "channel:"+MetaDataManager.metaData.getString("channel", "default")+'\n'
            text += "buildTime"+MetaDataManager.metaData.getString("build_time", "empty")+'\n'
            Toast.makeText(InitProvider.context,text,Toast.LENGTH_LONG).show()
        }
        // With ads on the exit prompt is the ad dialog with a native ad, otherwise the plain exit
        // window; a press while either is showing dismisses it instead.
        if (!AppUtils.isAdFree()){
            exitAdManager.let {adm->
                if(adm.isShowing) {
                    adm.dismiss()
                }else{
                    adm.isShowing=true
                    if (adm.activity.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                        // Double-checked lazy lookup cached in NavBarCache; a missing system dimen
                        // (identifier 0) caches 0, so no padding is applied.
                        if (NavBarCache.navigationBarHeight == null) {
                            synchronized(NavBarCache::class.java) {
                                if (NavBarCache.navigationBarHeight == null) {
                                    val resources = InitProvider.context.resources
                                    val identifier = resources.getIdentifier("navigation_bar_height", "dimen", "android")
                                    NavBarCache.navigationBarHeight = if (identifier > 0) resources.getDimensionPixelSize(identifier) else 0
                                }
                            }
                        }
                        // In portrait the bottom padding keeps the dialog content above the
                        // navigation bar; landscape uses none.
                        adm.rootView.setPadding(0, 0, 0, NavBarCache.navigationBarHeight!!)
                    } else {
                        adm.rootView.setPadding(0, 0, 0, 0)
                    }
                    val wm = adm.activity.windowManager
                    wm.addView(adm.rootView,WindowManager.LayoutParams().apply {
                        this.format = PixelFormat.TRANSLUCENT
                        this.type = WindowManager.LayoutParams.TYPE_APPLICATION
                        // FLAG_NOT_FOCUSABLE keeps key input with the activity window, and
                        // FLAG_DIM_BEHIND with dimAmount 0.5 half-darkens the game behind the
                        // dialog.
                        this.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED or WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH or WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_DIM_BEHIND
                        this.windowAnimations = R.style.animTranslate
                        // On a 1080x2340 display min(x, y) is 1080 in either orientation, so the
                        // dialog keeps its portrait width when the screen is in landscape.
                        val point = Point()
                        (InitProvider.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getSize(point)
                        // Width of the screen in portrait orientation
                        this.width = Math.min(point.x, point.y)
                        this.height = WindowManager.LayoutParams.WRAP_CONTENT
                        this.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                        this.dimAmount = 0.5f
                    })
                    // The loading view stays visible and the call-to-action hidden until an ad is
                    // bound to the dialog.
                    adm.loadingView.visibility= View.VISIBLE
                    adm.ctaView.visibility= View.GONE
                    adm.adPlacement.run{
                        val adLoadCallback = NativeAdLoadCallback(adm)
                        // An already loaded native ad is bound at once; otherwise the callback is
                        // wrapped and registered before a new request is made.
                        if (adHolder.nativeAd != null){
                            adLoadCallback(adHolder.nativeAd!!)
                        }else{
                            addListener(AdLoadCallback(this, adLoadCallback))
                            requestAd()
                        }
                    }
                }
            }
        }else{
            // Same window setup as the ad dialog, but without any ad loading.
            exitWindow.let {ew->
                if (ew.visible) {
                    ew.dismiss()
                }else{
                    ew.visible = true
                    if (ew.activity.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                        if (NavBarCache.navigationBarHeight == null) {
                            synchronized(NavBarCache::class.java) {
                                if (NavBarCache.navigationBarHeight == null) {
                                    val resources = InitProvider.context.resources
                                    val identifier = resources.getIdentifier("navigation_bar_height", "dimen", "android")
                                    NavBarCache.navigationBarHeight = if (identifier > 0) resources.getDimensionPixelSize(identifier) else 0
                                }
                            }
                        }
                        ew.rootView.setPadding(0, 0, 0, NavBarCache.navigationBarHeight!!)
                    } else {
                        ew.rootView.setPadding(0, 0, 0, 0)
                    }
                    ew.activity.windowManager.addView(ew.rootView,WindowManager.LayoutParams().apply {
                        this.format = PixelFormat.TRANSLUCENT
                        this.type = WindowManager.LayoutParams.TYPE_APPLICATION
                        this.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED or WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH or WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_DIM_BEHIND
                        this.windowAnimations = R.style.animTranslate
                        val point = Point()
                        (InitProvider.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getSize(point)
                        this.width = Math.min(point.x, point.y)
                        this.height = WindowManager.LayoutParams.WRAP_CONTENT
                        this.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                        this.dimAmount = 0.5f
                    })
                }
            }
        }
    }

    open fun handleIntent(intent: Intent,isInitial:Boolean) {
        // The extra is removed only when the named activity was started, so handling the same
        // intent again does not relaunch it.
        if (AppUtils.startActivityByName(host, intent.getStringExtra("targetActivity"))) intent.removeExtra("targetActivity")
        if (isInitial) {
            // An empty remote value means no message, and the game starts normally.
            val message = FirebaseRemoteConfig.getInstance().getString("important_message")
            // An important message from remote config replaces the game start
            var messageShown = true
            if (message.isNotEmpty()) {
                Log.e("Important", message)
                try {
                    // Any failure while parsing the JSON or building the dialog clears
                    // messageShown, so the game still starts.
                    val data = Gson().fromJson(message, ImportantData::class.java)
                    val builder = AlertDialog.Builder(host)
                    builder.setTitle(data.title)
                    builder.setMessage(data.message)
                    // Without a custom label the positive button reads OK; a cancel button is
                    // added only for a non-empty custom label.
                    val buttonName = data.buttonName ?: AppUtils.getString(android.R.string.ok)
                    builder.setPositiveButton(buttonName, StoreIntentClickListener(host, data))
                    if (data.buttonName?.isNotEmpty() == true) {
                        builder.setNegativeButton(android.R.string.cancel, null)
                    }
                    val dialog = builder.create()
                    // Neither outside touches nor back can close the dialog; only its buttons can.
                    dialog.setCanceledOnTouchOutside(false)
                    dialog.setCancelable(false)
                    dialog.show()
                } catch (e: Exception) {
                    e.printStackTrace()
                    messageShown = false
                }
            } else {
                messageShown = false
            }
            if (!messageShown) {

                initTask = InitTask(object : InitTask.InitListener {
                    override fun onResult(info: Pair<Int, String>?) {
                        // A null result counts as a failed start and is reported as an event to
                        // both analytics services; otherwise a first value of 0 means the second
                        // is a URL, and any other value means it is a path to a zip file.
                        if (info == null) {
                            Toast.makeText(InitProvider.context, "Error !!!", Toast.LENGTH_SHORT).show()
                            MobclickAgent.onEventObject(InitProvider.context, "GameInitError", mutableMapOf<String, Any>())
                            FirebaseAnalytics.getInstance(InitProvider.context).logEvent(
                                "GameInitError",
                                Bundle().apply {
                                    putString("extra", null)
                                }
                            )
                        } else if (info.first == 0) {
                            webView?.loadUrl(info.second)
                        } else {
                            webView?.openZip(File(info.second))
                        }
                        // Each game started counts towards the rating that handleBackPress opens
                        if (info != null) RatePreference.instance.preferences.run { edit().putInt("played_times", getInt("played_times", 0) + 1).apply() }
                    }
                })
                // Starts the game loading; onDestroy cancels this task if the activity goes away.
                initTask.execute()
            }
        }
    }
}
