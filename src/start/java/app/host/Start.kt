package app.host

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.WindowManagerGlobal
import app.R
import com.elmebex.framework.InitProvider
import com.elmebex.framework.webview.ZipFileWebView
import java.io.File
import java.time.Duration
import kotlin.system.exitProcess
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Starts the app as Android would (the host's part only) and prints what it shows. Not a test:
 * run through main (see README).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val activity = launchApp()
        val webView = activity.findViewById<ZipFileWebView>(R.id.webview)
        awaitGame(webView)
        // The splash ad shows once it has been up 600 ms
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
        val context = RuntimeEnvironment.getApplication()
        println("activity: ${activity.javaClass.name}")
        println("webview loaded: ${shadowOf(webView).lastLoadedUrl}")
        println("windows: ${WindowManagerGlobal.getInstance().viewRootNames.joinToString()}")
        println("dialog: ${ShadowDialog.getLatestDialog()}")
        println("toast: ${ShadowToast.getTextOfLatestToast()}")
        println("started activity: ${shadowOf(context).nextStartedActivity?.component?.className}")
        val decor = activity.window.decorView
        // The decor must already be laid out; a zero width or height makes createBitmap throw.
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        val png = File("target/screenshot.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${png.absolutePath}")
    }
}

/**
 * The host's part: Android creates the manifest's providers (Robolectric does not), then starts
 * the manifest's launcher activity.
 */
fun launchApp(): Activity = launchController().get()

/** As launchApp, giving the activity's controller to drive its lifecycle on. */
fun launchController(): ActivityController<out Activity> {
    // Before the activity is built, so InitProvider.context is set when the activity starts.
    Robolectric.setupContentProvider(InitProvider::class.java)
    val context = RuntimeEnvironment.getApplication()
    // Null when the manifest declares no launcher activity; the !! then fails the run.
    val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
    @Suppress("UNCHECKED_CAST")
    val launcher = Class.forName(launch.component!!.className) as Class<out Activity>
    // setup() runs create, start, postCreate, resume and visible, so the activity is showing when
    // returned.
    return Robolectric.buildActivity(launcher, launch).setup()
}

/**
 * Runs the main looper until the WebView has loaded the game: InitTask works in the background.
 */
fun awaitGame(webView: ZipFileWebView) = awaitMain { shadowOf(webView).lastLoadedUrl != null }

/** Runs the main looper until [done], for results that background work posts to it. */
fun awaitMain(done: () -> Boolean) {
    // 200 rounds of 25 ms give about 5 s; on time-out it returns quietly and the caller's checks
    // fail instead.
    for (i in 0 until 200) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        // A real sleep, giving the background thread time to post its result.
        Thread.sleep(25)
    }
}

fun main() {
    // Robolectric needs its JUnit runner to set up the sandbox, hence runClasses instead of
    // calling start directly.
    val result = JUnitCore.runClasses(StartApp::class.java)
    result.failures.forEach { println(it.trace) }
    println(if (result.wasSuccessful()) "started OK" else "start FAILED")
    System.out.flush()
    // Robolectric leaves its main looper thread running
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}
