/*
 * Exit prompt like ExitAdDialog but without an ad: an inflated view with exit, rate, remove-ads
 * and share buttons. Each button closes the view and acts 200 ms later by finishing the activity,
 * opening rating, showing RemoveAdsDialog or sharing. dismiss removes the view through the
 * activity's window manager only while visible is true, so visible must be set true wherever the
 * view is added.
 */
package app.ads

import android.app.Activity
import android.os.Handler
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import app.R
import app.dialog.RemoveAdsDialog
import app.util.AppUtils

internal class ExitWindow(val activity: Activity) {

    val rootView: View =
        LayoutInflater.from(activity).inflate(R.layout.exit_window_layout, null)
    /**
     * Guards removal so that a second dismiss does not call removeViewImmediate on a view that is
     * already detached.
     */
    var visible = false

    init {
        rootView.setOnTouchListener(object : View.OnTouchListener {

            override fun onTouch(view: View?, event: MotionEvent): Boolean {
                // A touch outside the window closes it; the listener returns true, so every touch
                // on the root is consumed.
                if (event.action == MotionEvent.ACTION_OUTSIDE) {
                    dismiss()
                }
                return true
            }
        })

        rootView.findViewById<View>(R.id.exit).setOnClickListener(object : android.view.View.OnClickListener {

            override fun onClick(view: View?) {
                dismiss()
                // The delay lets the removal take effect before the activity finishes; the Handler
                // uses the clicking thread's looper.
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
                // Uses the shared ExitWindowShareRunnable object instead of a new runnable for
                // each click.
                Handler().postDelayed(ExitWindowShareRunnable, 200L)
            }
        })
    }

    fun dismiss() {
        if (visible) {
            visible = false
            // removeViewImmediate detaches the view at once rather than on a later frame, so the
            // delayed actions above run with it already gone.
            activity.windowManager.removeViewImmediate(rootView)
        }
    }
}
