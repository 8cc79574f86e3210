/*
 * Three-part version packed into one Int, one byte per component, so ordering, equality and
 * hashing all use that packed value.
 */
package app.util

class Version(val major: Int, val minor: Int, val patch: Int):Comparable<Version> {
    companion object{
        @JvmField
        val CURRENT = Version(1, 3, 72)
    }
    val packed: Int

    init {
        require(major in 0..0xFF && minor in 0..0xFF && patch in 0..0xFF) {
            "Version components are out of range: $major.$minor.$patch"
        }
        // Example: 1.3.72 packs to 0x010348; the range check keeps components from overlapping.
        packed =
            major shl 16 or
                    (minor shl 8) or
                    patch
    }

    override operator fun compareTo(other: Version): Int = packed - other.packed

    override fun equals(other: Any?): Boolean = packed == (other as? Version)?.packed

    override fun hashCode(): Int = packed

    override fun toString(): String = "$major.$minor.$patch"
}
