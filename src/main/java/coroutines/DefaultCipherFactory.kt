package coroutines

import app.core2.CipherFactory
import dispatch.DispatchedContinuation
import java.security.NoSuchAlgorithmException
import java.security.Provider
import javax.crypto.Cipher
import javax.crypto.NoSuchPaddingException
import kotlin.coroutines.Continuation

open class DefaultCipherFactory : CipherFactory {
    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    override fun getCipher(transformation: String, provider: Provider?): Cipher {
        // With a null provider, Cipher picks a provider by the installed preference order.
        // Otherwise, only the given provider is used.
        return when (provider) {
            null -> Cipher.getInstance(transformation)
            else -> Cipher.getInstance(transformation, provider)
        }
    }

    companion object {
        private fun Any.identityHashHex(): String = Integer.toHexString(System.identityHashCode(this))
        /**
         * A DispatchedContinuation uses its own toString. Others get toString plus the identity
         * hash in hex, or the class name if toString throws.
         */
        internal fun Continuation<*>.debugString(): String {
            return when (this) {
                is DispatchedContinuation<*> -> toString()
                else -> kotlin.runCatching { "$this@${this.identityHashHex()}" }.getOrElse { "${this::class.java.name}@${this.identityHashHex()}" }
            }
        }
    }
}
