package app.base

import app.host.BaseContent
import com.elmebex.framework.activity.GameContent

/**
 * Content class to use; defaults to [GameContent].
 */
object GameContentRef {
    /**
     * Can be replaced at runtime with any BaseContent subclass. It stays GameContent unless
     * reassigned.
     */
    var gameClass: Class<out BaseContent> = GameContent::class.java
}
