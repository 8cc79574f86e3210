/*
 * Shows a confirm dialog whose positive button shows a rewarded ad through RewardedAdManager; only
 * a granted reward writes a future time to reward_time, which AppUtils.isAdFree compares with the
 * clock.
 */
package app.dialog

import android.app.Activity
import android.app.AlertDialog
import app.R
import app.ads.loader.RewardedAdManager
import app.config.RatePreference
import app.config.remote.AdsConfigManager
import app.lifecycle.MetaDataManager

/**
 * Offers a rewarded video; its reward turns ads off for an hour (reward_time), which the banner's
 * listener hears at once.
 */
class RemoveAdsDialog(private val activity: Activity) {

    fun show() {
        AlertDialog.Builder(activity)
            .setMessage(R.string.remove_ads_message)
            .setPositiveButton(R.string.watch_video) { _, _ -> showRewardedAd() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    private fun showRewardedAd() {
        // A remote reward_placement_id wins; when ads_config or that field is missing, the
        // manifest's adMobRewardId is used.
        val adUnitId = AdsConfigManager.instance.adsConfig?.reward_placement_id ?: MetaDataManager.metaData.getString("adMobRewardId", "")
        RewardedAdManager("reward", adUnitId).show(activity, object : RewardedAdManager.ShowResultCallback {
            override fun onResult(rewarded: Boolean, errorCode: Int) {
                if (rewarded) {
                    // A reward at clock T stores T + 3,600,000 ms, so ads stay off for one hour.
                    RatePreference.instance.preferences.edit().putLong("reward_time", System.currentTimeMillis() + 60 * 60 * 1000L).apply()
                }
            }
        }, true)
    }
}
