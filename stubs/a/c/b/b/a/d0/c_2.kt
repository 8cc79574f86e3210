// Stand-in for the Google Mobile Ads SDK (shrunk name): RewardedAdCallback (show events), open
// no-ops.
package a.c.b.b.a.d0

open class c_2 {
    /** Closed. */
    open fun a() {}

    /** Show failed with [errorCode]. */
    open fun b(errorCode: Int) {}

    /** Opened. */
    open fun c() {}

    /** Reward earned. */
    open fun d(reward: a_2) {}
}
