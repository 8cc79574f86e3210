/*
 * Builds the exit prompt as a standalone window view holding a native ad template and exit, rate,
 * remove-ads and share buttons. Each button first removes the view, then 200 ms later finishes the
 * activity, opens rating, shows RemoveAdsDialog or shares the app. dismiss works only while
 * isShowing is true, so that flag must be set wherever the view is added. After removing the view,
 * dismiss requests a fresh ad for the next showing.
 */
package app.ads

import a.c.b.b.a.c_2
import android.annotation.SuppressLint
import android.app.Activity
import android.os.Handler
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import app.R
import app.ads.loader.AdLoader
import app.config.remote.AdsConfigManager
import app.dialog.RemoveAdsDialog
import app.lifecycle.MetaDataManager
import app.util.AppUtils
import com.elmebex.framework.ads.basic.nativetemplate.TemplateView

@SuppressLint("StaticFieldLeak")
internal class ExitAdDialog(val activity: Activity) {

    val rootView: View
    val adPlacement: AdLoader
    /**
     * Its L override closes the dialog; every other callback keeps the c_2 behaviour.
     */
    val adListener: c_2
    val loadingView: View
    val ctaView: View
    val nativeAdView: TemplateView
    var isShowing = false
    /**
     * Nothing here sets it; NativeAdLoadCallback drops any loaded ad once it is true.
     */
    var isDestroyed = false

    init {
        rootView = LayoutInflater.from(activity).inflate(R.layout.ad_exit_app, null)
        loadingView = rootView.findViewById(R.id.loading)
        ctaView = rootView.findViewById(R.id.cta)
        nativeAdView = rootView.findViewById(R.id.native_ad_template)
        // The remote config's exit id wins; if the config or that id is null, the adMobExitId
        // meta-data value is used, with an empty default.
        val adId: String = AdsConfigManager.instance.adsConfig?.exit_placement_id ?: MetaDataManager.metaData.getString("adMobExitId", "")

        adPlacement = AdLoader("exit", adId)
        rootView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View?, event: MotionEvent): Boolean {
                // ACTION_OUTSIDE arrives only when the window is added with outside-touch
                // watching, and a tap outside closes the dialog. Returning true consumes every
                // touch on the root.
                if (event.action == MotionEvent.ACTION_OUTSIDE) {
                    dismiss()
                }
                return true
            }
        })
        rootView.findViewById<View>(R.id.exit).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                dismiss()
                // Handler() binds to the clicking thread's looper, so after 200 ms the finish runs
                // on the UI thread, after the view has been removed.
                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        activity.finish()
                    }
                }, 200L)
            }
        })

        rootView.findViewById<View>(R.id.star).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: android.view.View?) {
                dismiss()
                AppUtils.logClick("love")
                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        AppUtils.rate(activity)
                    }
                }, 200L)
            }
        })

        rootView.findViewById<View>(R.id.remove_ads).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                dismiss()
                AppUtils.logClick("remove_ads")
                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        RemoveAdsDialog(activity).show()
                    }
                }, 200L)
            }
        })

        rootView.findViewById<View>(R.id.share).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                dismiss()
                AppUtils.logClick("share")
                // Posts the shared ExitDialogShareRunnable object, not a new runnable per click.
                Handler().postDelayed(ExitDialogShareRunnable, 200L)
            }
        })

        adListener = object : c_2() {
            override fun L() {
                dismiss()
            }
        }
    }

    internal fun dismiss() {
        if (isShowing) {
            isShowing = false
            val windowManager = activity.windowManager
            windowManager.removeViewImmediate(rootView)
            // Runs only on an actual close, so a second dismiss does not start a second load.
            adPlacement.requestAd()
        }
    }
}
