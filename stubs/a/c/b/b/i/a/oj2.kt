// Stand-in for the Google Mobile Ads SDK (shrunk name): wraps an AdListener for al2.
package a.c.b.b.i.a

import a.c.b.b.a.c_2

class oj2(internal val listener: c_2)
