/*
 * Hosts one content object chosen at runtime: onCreate builds GameContentRef.gameClass by
 * reflection, and each overridden callback then forwards to it after the superclass call, except
 * back.
 */
package app.host

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.base.GameContentRef

/**
 * The launcher activity: creates the content class named by GameContentRef and hands it every
 * lifecycle step.
 */
class HostActivity : AppCompatActivity() {
    var isInForeground = false
    // Run after the content's onDestroy, to unhook what the content registered elsewhere
    val destroyCallbacks: MutableList<() -> Unit> = mutableListOf()
    lateinit var content: BaseContent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // gameClass needs a public constructor taking only a HostActivity, or getConstructor
        // throws and creation fails.
        content = GameContentRef.gameClass.getConstructor(HostActivity::class.java).newInstance(this)
        content.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Set before content.onResume and cleared before content.onPause, so content code reads
        // the current state.
        isInForeground = true
        content.onResume()
    }

    override fun onPause() {
        super.onPause()
        isInForeground = false
        content.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        content.onDestroy()
        destroyCallbacks.forEach { it() }
        destroyCallbacks.clear()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        content.onNewIntent(intent)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        content.onFocusChanged(hasFocus)
    }

    override fun onBackPressed() {
        // With no super call, the default back action is skipped and the content decides.
        content.handleBackPress()
    }
}
