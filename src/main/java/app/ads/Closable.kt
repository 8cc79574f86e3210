/*
 * Single-method contract for an object that reports whether it may be closed at the moment.
 */
package app.ads

interface Closable {

    fun canClose(): Boolean
}
