package base

/**
 * A version made of three numbers separated by a dot (`.`): major, minor and patch.
 *
 * Instances of this class can be compared with each other and converted to a
 * version name string.
 */
class Version : Comparable<Version> {
    /** Returns the major version number of this version. */
    @JvmField val major: Int = 1
    /** Returns the minor version number of this version. */
    @JvmField val minor: Int = 8
    /** Returns the patch version number of this version. */
    @JvmField val patch: Int = 20

    /**
     * Each part must fit in one byte so that the packed code below keeps the parts apart and
     * orders versions correctly.
     */
    init {
        // Validate values to fit into 8 bit.
        require(!(major !in 0..255 || minor !in 0..255 || patch !in 0..255)) { "Version components are out of range: $major.$minor.$patch" }
    }

    companion object {

        /** The version 1.8.20. */
        @JvmField
        val CURRENT = Version()
    }

    // All three numbers packed into one integer, so versions compare numerically.
    private val code = major shl 16 or (minor shl 8) or patch

    /**
     * Each code fits in 24 bits, so the subtraction cannot overflow. For 1.8.20 the code is 65536
     * + 2048 + 20 = 67604.
     */
    override fun compareTo(other: Version): Int = code - other.code

    /**
     * Equality uses the packed code, which keeps it consistent with hashCode and compareTo.
     */
    override fun equals(other: Any?) = other is Version && code == other.code

    override fun hashCode() = code

    override fun toString() = "$major.$minor.$patch"
}
