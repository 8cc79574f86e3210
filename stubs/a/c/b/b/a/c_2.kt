// Stand-in for the Google Mobile Ads SDK (shrunk name): AdListener. Every event is an open no-op
// that project listeners override.
package a.c.b.b.a

open class c_2 {
    /** The ad loaded. */
    open fun G() {}

    /** The ad opened (went full screen or was tapped open). */
    open fun L() {}

    /** The ad closed. */
    open fun m() {}

    /** The ad was clicked. */
    open fun o() {}

    /** The load failed with [errorCode]. */
    open fun s(errorCode: Int) {}

    /** The ad made an impression. */
    open fun z() {}
}
