/*
 * Holds splash ad settings; note the minimum interval is in seconds while the maximum wait is in
 * milliseconds.
 */
package com.elmebex.framework.config.firebase

import androidx.annotation.Keep

@Keep
data class AdsSplashConfig(
    val placement_id: String,
    //每次插入广告必须间隔多久才能触发 second
    val min_interval_second :Long,
    //插入/开屏广告最长等待时间
    val max_splash_millisecond :Long,
    //开屏广告是否会在回到游戏时显示
    val resume_enabled :Boolean,
)
