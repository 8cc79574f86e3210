// Stand-in for the Google Mobile Ads SDK (shrunk name): wraps a rewarded ad load callback.
package a.c.b.b.i.a

import a.c.b.b.a.d0.d_2

class cj(internal val callback: d_2)
