// Stand-in for the Google Mobile Ads SDK (shrunk name): RewardItem, the reward's type and amount.
package a.c.b.b.a.d0

class a_2(val type: String, val amount: Int)
