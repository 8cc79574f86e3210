/*
 * Serializable two-value holder compared by both components; null components hash as zero.
 */
package app.util

import java.io.Serializable

class Pair<A,B>(val first:A,val second:B):Serializable{
    override fun toString(): String {
        return "($first, $second)"
    }

    override fun equals(other: Any?): Boolean {
        return this === other || (other is Pair<*, *> && first == other.first && second == other.second)
    }

    override fun hashCode(): Int {
        // Components hashing 1 and 2 give 1*31+2 = 33.
        return (first?.hashCode() ?: 0) * 31 + (second?.hashCode() ?: 0)
    }
}
