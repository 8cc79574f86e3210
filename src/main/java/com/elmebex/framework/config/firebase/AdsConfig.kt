/*
 * Holds ad placement IDs plus the wait between interstitial ads in milliseconds; @Keep preserves
 * the snake_case field names.
 */
package com.elmebex.framework.config.firebase

import androidx.annotation.Keep

@Keep
data class AdsConfig(
    //插入广告间隔
    val ads_wait_millisecond :Long,
    val interstitial_placement_id :String,
    val banner_placement_id :String,
    val reward_placement_id :String,
    val exit_placement_id :String,
)
