/*
 * Each pause, resume or destroy of the activity triggers one call on the held view; destroy also
 * unregisters the listener from the "reward_time" preference, and nothing runs until the observer
 * is added to a lifecycle.
 */
package com.elmebex.framework.ads

import a.c.b.b.a.h
import app.ads.AdVisibilityListener
import app.config.RatePreference
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

/**
 * Forwards the activity's pause, resume and destroy events to the banner ad view.
 */
internal class BannerAdLifecycleObserver(private val adView: h, private val activity: AppCompatActivity, private val rewardListener: AdVisibilityListener) :
    LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause(owner: LifecycleOwner) {
        adView.c()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume(owner: LifecycleOwner) {
        adView.d()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner){
        // Detaching first ensures no later lifecycle event reaches this observer after teardown
        // has begun.
        activity.lifecycle.removeObserver(this)
        RatePreference.unregisterListener("reward_time", rewardListener)
        adView.a()
    }
}
