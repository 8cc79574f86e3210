// Stand-in for the Google Mobile Ads SDK (shrunk name): the native ad implementation. It has no
// content; a_6.destroy() only marks it destroyed.
package a.c.b.b.i.a

import a.c.b.b.a.u.j_2

class b5 : j_2() {

    val a_6 = Core()

    class Core {
        var destroyed = false
            private set

        fun destroy() {
            destroyed = true
        }
    }
}
