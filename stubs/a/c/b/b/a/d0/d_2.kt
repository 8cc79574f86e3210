// Stand-in for the Google Mobile Ads SDK (shrunk name): RewardedAdLoadCallback, open no-ops.
package a.c.b.b.a.d0

open class d_2 {
    /** Load failed with [errorCode]. */
    open fun a(errorCode: Int) {}

    /** Loaded. */
    open fun b() {}
}
