// Stand-in for the Google Mobile Ads SDK (shrunk name): AdSize. Only the standard banner size
// (320 x 50 dp) is used by the app.
package a.c.b.b.a

class f_2(val width: Int, val height: Int) {
    companion object {
        /** The standard banner, 320 x 50 dp. */
        @JvmField
        val f = f_2(320, 50)
    }
}
