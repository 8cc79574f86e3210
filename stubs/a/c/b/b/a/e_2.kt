// Stand-in for the Google Mobile Ads SDK (shrunk name): AdRequest. Carries an empty extras Bundle
// as its request data; built with e_2.a_2().a().
package a.c.b.b.a

import android.os.Bundle

class e_2 private constructor(val a: Bundle) {

    /** The request builder. */
    class a_2 {
        fun a(): e_2 = e_2(Bundle())
    }
}
