/*
 * Immutable serializable pair compared by value on both components; either component may be null.
 */
package base

import java.io.Serializable

class Couple<A, B>(@JvmField val first: A, @JvmField val second: B) : Serializable {
    override fun toString(): String {
        return "($first, $second)"
    }

    override fun equals(other: Any?): Boolean {
        return if (this === other) true
        else if (other !is Couple<*, *>) false
        else if (first != other.first) false
        else second == other.second
    }

    override fun hashCode(): Int {
        var result = first?.hashCode() ?: 0
        // Null hashes as 0; hashes 1 and 2 give 31*1+2 = 33.
        result = (31 * result) + (second?.hashCode() ?: 0)
        return result
    }
}
