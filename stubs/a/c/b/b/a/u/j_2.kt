// Stand-in for the Google Mobile Ads SDK (shrunk name): UnifiedNativeAd, with its load listener
// interface a_2.
package a.c.b.b.a.u

abstract class j_2 {

    /** Receives a loaded native ad. */
    interface a_2 {
        fun c(ad: j_2)
    }
}
