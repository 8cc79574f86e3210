/*
 * Checks small widget and value classes using one Robolectric activity whose content root is a
 * FrameLayout. Adding views to that root and removing them attaches and detaches them.
 * AnimImageView's animator is driven by setting its play time directly. CountDownView's formatting
 * and its reset on detach are read straight from the view. Version and Pair are checked for
 * ordering, equality, string form, range errors and serialization.
 */
package app.util

import android.animation.ValueAnimator
import android.app.Activity
import app.host.idle
import android.view.View
import android.widget.FrameLayout
import app.lifecycle.DelayedTask
import com.elmebex.framework.widget.*
import java.io.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.util.ReflectionHelpers.*

@RunWith(RobolectricTestRunner::class)
class WidgetsTest {
    // JUnit creates a new test instance for every test, so this builder and the activity below
    // start fresh each time.
    private val attrs = Robolectric.buildAttributeSet()
    private val act = Robolectric.buildActivity(Activity::class.java).setup().get()
    // Making the layout the content view puts it in the activity window, so views added to it
    // really attach and detach.
    private val root = FrameLayout(act).also { act.setContentView(it) }

    // Pulses 1-1.3-1 a second while attached and shown; stops hidden, detached, for good once clicked
    @Test
    fun animImageViewPulsesWhileAttachedAndShown() {
        // Robolectric leaves the app window hidden: show it
        callInstanceMethod<Any>(act.window.decorView.parent, "dispatchAppVisibility", ClassParameter(Boolean::class.java, true))
        idle()
        // The view is built with visibility gone from attributes, so adding it alone must not
        // start the pulse; only becoming visible does.
        val v = AnimImageView(act, attrs.addAttribute(android.R.attr.visibility, "gone").build())
        val a = v.animator as ValueAnimator
        root.addView(v); assertFalse(a.isStarted)
        v.visibility = View.VISIBLE; assertTrue(a.isStarted)
        // One pulse lasts a second. At 500 ms the scale peaks at 1.3, near 990 ms it is almost
        // back to 1, and at 1500 ms the repeated cycle peaks again.
        a.currentPlayTime = 500; assertEquals(1.3f, v.scaleX, 0.001f)
        a.currentPlayTime = 990; assertEquals(1f, v.scaleX, 0.01f)
        a.currentPlayTime = 1500; assertEquals(1.3f, v.scaleX, 0.001f)
        // Stopping also puts the scale back to 1 instead of leaving it mid-pulse.
        v.visibility = View.INVISIBLE; assertFalse(a.isStarted); assertEquals(1f, v.scaleX)
        v.visibility = View.VISIBLE; root.removeView(v); assertFalse(a.isStarted); assertEquals(1f, v.scaleY)
        root.addView(v); assertTrue(a.isStarted)
        // After a click the pulse is off for good: re-adding the view below no longer starts the
        // animator.
        v.performClick(); assertFalse(a.isStarted)
        root.removeView(v); root.addView(v); assertFalse(a.isStarted)
    }

    // hh:mm:ss (100+ hours), finished text at zero or below, timer and count reset on detach
    @Test
    fun countDownViewFormatsAndResetsOnDetach() {
        val v = CountDownView(act, attrs.build())
        // 360125 seconds is 100 h (360000 s) plus 2 min (120 s) plus 5 s, so the hour field grows
        // past two digits.
        assertEquals("100:02:05", v.formatTime(360125))
        assertEquals("00:00:00", v.formatTime(0))
        v.finishedText = "Go"
        assertEquals("Go", v.formatTime(0)); assertEquals("Go", v.formatTime(-5))
        assertEquals("00:00:01", v.formatTime(1))
        root.addView(v)
        var ran = false
        // A 1 ms task is started, then the view is detached. Idling 1000 ms shows that detach
        // cancelled the task and cleared both timer and remainingSeconds.
        v.timer = DelayedTask(1) { ran = true }.apply { start() }
        v.remainingSeconds = 9
        root.removeView(v); idle(1000)
        assertFalse(ran); assertNull(v.timer); assertEquals(0, v.remainingSeconds)
    }

    // Packed order, equality and hash, string, out-of-range parts
    @Test
    fun versionOrdersAndRejectsOutOfRange() {
        // Comparison follows the parts in order: a higher minor beats any patch, and a higher
        // major beats minor and patch of 255.
        assertTrue(Version(1, 2, 255) < Version(1, 3, 0))
        assertTrue(Version(2, 0, 0) > Version(1, 255, 255))
        // The set holds one element, so equals and hashCode agree with Version.CURRENT for the
        // same parts.
        assertEquals(1, setOf(Version(1, 3, 72), Version.CURRENT).size)
        assertEquals("1.3.72", Version.CURRENT.toString())
        // Every part must be in 0..255. Both 256 and -1 throw, with the given parts in the
        // message.
        for ((a, b, c) in listOf(Triple(256, 0, 0), Triple(0, 0, -1))) {
            val e = assertThrows(IllegalArgumentException::class.java) { Version(a, b, c) }
            assertEquals("Version components are out of range: $a.$b.$c", e.message)
        }
    }

    // Equality by parts, null parts, string, serialization round trip
    @Test
    fun pairComparesByPartsAndSerializes() {
        assertNotEquals(Pair(1, "a"), Pair(1, "b"))
        // Null parts are allowed and still compare equal and hash alike.
        assertEquals(1, setOf(Pair(null, "a"), Pair(null, "a")).size)
        assertEquals("(1, a)", Pair(1, "a").toString())
        // Writing the object and reading it back must give an equal Pair, which ObjectOutputStream
        // only allows for a Serializable class.
        val out = ByteArrayOutputStream().also { ObjectOutputStream(it).writeObject(Pair(0, "u")) }
        assertEquals(Pair(0, "u"), ObjectInputStream(ByteArrayInputStream(out.toByteArray())).readObject())
    }
}
