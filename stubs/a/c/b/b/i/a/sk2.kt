// Stand-in for the Google Mobile Ads SDK (shrunk name): the client holder whose `j.b` is handed to
// ok2. Nothing is done with it here.
package a.c.b.b.i.a

class sk2 private constructor() {
    @JvmField
    val b: Any = Any()

    companion object {
        @JvmField
        val j = sk2()
    }
}
