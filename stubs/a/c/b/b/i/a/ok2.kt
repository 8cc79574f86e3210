// Stand-in for the Google Mobile Ads SDK (shrunk name): makes the native ad loader builder (al2)
// for an ad unit id.
package a.c.b.b.i.a

import android.content.Context

class ok2(
    @Suppress("unused") private val client: Any,
    @Suppress("unused") private val context: Context,
    private val adUnitId: String?,
    @Suppress("unused") private val adapterCreator: jb
) {
    /** The builder, handed back untyped (the caller casts it to al2). */
    @Suppress("UNUSED_PARAMETER")
    fun b(context: Context, flag: Boolean): Any = al2(adUnitId)
}
