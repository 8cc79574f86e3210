// Stand-in for the Google Mobile Ads SDK (shrunk name): the mediation adapter creator handed to
// ok2. Empty here.
package a.c.b.b.i.a

class jb
