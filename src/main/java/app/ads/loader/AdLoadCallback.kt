/*
 * Turns the events of an AdLoader into one call of the callback: G passes adHolder.nativeAd, s
 * passes null, and both then remove this listener.
 */
package app.ads.loader

import a.c.b.b.a.c_2
import a.c.b.b.a.u.j_2

class AdLoadCallback(private val loader: AdLoader, private val callback: (j_2?) -> Unit): c_2() {

    override fun G() {
        this.callback(loader.adHolder.nativeAd)
        loader.removeListener(this)
    }

    override fun s(p0: Int) {
        this.callback(null)
        loader.removeListener(this)
    }

}
