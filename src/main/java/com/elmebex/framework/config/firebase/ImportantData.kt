package com.elmebex.framework.config.firebase

import androidx.annotation.Keep

/**
 * The remote config "important_message": kept so its fields match the JSON keys after shrinking.
 */
@Keep
data class ImportantData(
    val title: String?,
    val message: String?,
    val buttonName: String?,
    val url: String?,
)
