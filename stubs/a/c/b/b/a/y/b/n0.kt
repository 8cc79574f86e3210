// Stand-in for the Google Mobile Ads SDK (shrunk name): its not-null precondition check.
package a.c.b.b.a.y.b

object n0 {
    /** Returns [obj]; throws NullPointerException([msg]) when it is null. */
    fun <T> j(obj: T?, msg: Any?): T {
        if (obj == null) throw NullPointerException(msg.toString())
        return obj
    }
}
