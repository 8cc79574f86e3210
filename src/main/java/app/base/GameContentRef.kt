package app.base

import app.base.content.BaseContent
import com.elmebex.framework.activity.GameContent

/**
 * Content class to use; defaults to [GameContent].
 */
object GameContentRef {
    var gameClass: Class<out BaseContent> = GameContent::class.java
}
