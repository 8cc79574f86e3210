// Stand-in for the Google Mobile Ads SDK (shrunk name): ObjectWrapper, wraps an object (here the
// activity an ad is shown in).
package a.c.b.b.g

class b(val a: Any?)
