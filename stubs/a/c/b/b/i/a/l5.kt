// Stand-in for the Google Mobile Ads SDK (shrunk name): wraps the native ad listener for al2.
package a.c.b.b.i.a

import a.c.b.b.a.u.j_2

class l5(internal val listener: j_2.a_2)
