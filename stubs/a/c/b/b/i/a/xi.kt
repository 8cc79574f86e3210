// Stand-in for the Google Mobile Ads SDK (shrunk name): wraps a rewarded ad show callback.
package a.c.b.b.i.a

import a.c.b.b.a.d0.c_2

class xi(internal val callback: c_2)
