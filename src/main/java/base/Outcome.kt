/*
 * exceptionOrNull returns the exception of a Failure and null for any other object, including
 * null.
 */
package base

import java.io.Serializable

class Outcome<out T> : Serializable {
    companion object {
        @Suppress("NOTHING_TO_INLINE")
        @JvmStatic
        inline fun exceptionOrNull(outcome: Any?): Throwable? = (outcome as? Failure)?.exception
    }

    class Failure(@JvmField val exception: Throwable) : java.io.Serializable {
        /**
         * Failures are equal when their exceptions are equal.
         */
        override fun equals(other: Any?): Boolean = (other is Failure) && (exception == other.exception)
        override fun hashCode(): Int = exception.hashCode()
        override fun toString(): String = "Failure($exception)"
    }
}
