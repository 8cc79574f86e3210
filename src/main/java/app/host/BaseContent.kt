package app.host

import android.content.Intent
import android.os.Bundle

/**
 * What HostActivity shows; HostActivity forwards its lifecycle to these hooks.
 */
open class BaseContent(val host: HostActivity) {

    open fun onCreate(savedInstanceState: Bundle?) {}

    open fun onResume() {}

    open fun onPause() {}

    open fun onDestroy() {}

    open fun onNewIntent(intent: Intent) {}

    open fun onFocusChanged(hasFocus: Boolean) {}

    /**
     * HostActivity never calls the default back handling, so this empty default makes back do
     * nothing.
     */
    open fun handleBackPress() {}
}
