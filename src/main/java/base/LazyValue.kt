/*
 * Computes its value once on first read, using double-checked locking on this instance, then drops
 * the initializer.
 */
package base

import java.io.Serializable
import sentinel.UNINITIALIZED

class LazyValue<T>(private var initializer: (() -> T)?) : Serializable {
    /**
     * Volatile makes one thread's write visible to the unlocked read in other threads.
     * UNINITIALIZED marks an absent value, so a computed null is still cached.
     */
    @Volatile private var storedValue: Any? = UNINITIALIZED

    val value: T
        get() {
            val _v1 = storedValue
            if (_v1 !== UNINITIALIZED) {
                @Suppress("UNCHECKED_CAST")
                return _v1 as T
            }

            return synchronized(lock) {
                val _v2 = storedValue
                if (_v2 !== UNINITIALIZED) {
                    @Suppress("UNCHECKED_CAST")
                    _v2 as T
                } else {
                    // If the initializer throws, nothing is stored and the next read runs it
                    // again.
                    val typedValue = initializer!!()
                    storedValue = typedValue
                    initializer = null
                    typedValue
                }
            }
        }

    private val lock = this

    override fun toString(): String =
        if (storedValue !== UNINITIALIZED) value.toString()
        else "Lazy value not initialized yet."
}
