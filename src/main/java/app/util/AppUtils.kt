package app.util

import android.content.Context
import android.graphics.Color
import android.util.Base64
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest
import java.util.NoSuchElementException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.internal.AbortFlowException
import p9.pa_2
import p9.w4_2
import p9.y3_2

class AppUtils : u9.p1_2 {
    override fun zza_3(): Any? = pa_2
        .k
        .zza()
        .zzu()

    companion object {
        var primary: ThemeResolver? = null

        val secondary = AppUtils()
        val tertiary = AppUtils()
        val shared = AppUtils()

        // Non-zero resourceId means the attribute points to a colour resource, which is loaded;
        // otherwise data holds the colour itself. A null result falls back to default.
        fun resolveThemeColor(context: Context, attrRes: Int, default: Int): Int {
            val resolved = va.b_2.a(context, attrRes)
            return when {
                resolved == null -> default
                resolved.resourceId != 0 -> ContextCompat.getColor(
                    context,
                    resolved.resourceId
                )
                else -> resolved.data
            }
        }



        fun addSuppressedSafely(e: Throwable, exception: Throwable) {
            // Throwable.addSuppressed throws IllegalArgumentException when an exception suppresses
            // itself, so that case is skipped.
            if (e !== exception) {
                e.addSuppressed(exception)
            }
        }

        suspend fun <T : Any> Flow<T>.collectFirst(): T {
            // The sentinel ac.e_2.B stands for "nothing received", so any value the flow emits can
            // be told apart from no value at all.
            val result = Ref.ObjectRef<Any?>().apply { element = ac.e_2.B }
            val collector = ne.i_2(result)
            try {
                this.collect(collector)
            } catch (e: AbortFlowException) {
                // Only the abort raised by this collector ends the collection normally
                if (e.owner !== collector) throw e
            }
            // Compared by identity, so if the result is still the sentinel the flow ended without
            // emitting anything.
            val value = result.element
            return if (value !== ac.e_2.B) value as T else throw NoSuchElementException(
                "Expected at least one element"
            )
        }


        // Null input gives null, and an empty array gives "". Each byte becomes two lowercase
        // digits with the leading zero kept, e.g. 0x0A -> "0a", -1 -> "ff".
        fun toHex(data: ByteArray?): String? {
            if (data == null) {
                return null
            }
            val hex = StringBuilder(2 * data.size)
            for (byte in data) {
                hex.append(
                    Character.forDigit(
                        byte
                            .toInt() and 0xF0 shr 4, 16
                    )
                )
                    .append(Character.forDigit(byte.toInt() and 0xF, 16))
            }
            return hex.toString()
        }



        // Reads two characters per byte, e.g. "0aff" -> [0x0A, 0xFF]. An odd length throws
        // StringIndexOutOfBoundsException on the last s[i + 1].
        fun hexToBytes(s: String): ByteArray {
            val len = s.length
            val data = ByteArray(len / 2)
            var i = 0
            while (i < len) {
                // Character.digit returns -1 for a non-hex character, and that value goes into the
                // byte without an error.
                data[i / 2] = ((Character
                    .digit(s[i], 16) shl 4) + Character.digit(s[i + 1], 16)).toByte()
                i += 2
            }
            return data
        }

        // Returns alpha blended color using alpha percentage and a base color.
        fun blendAlpha(alpha: Float, colorBlendBase: Int, colorFull: Int): Int {
            // Scales the existing alpha of colorFull before compositing it over the base. For
            // example, alpha 0.5 on an opaque colour gives round(127.5) = 128.
            return ColorUtils.compositeColors(
                ColorUtils.setAlphaComponent(
                    colorFull,
                    Math.round(Color.alpha(colorFull) * alpha)
                ),
                colorBlendBase
            )
        }

        // Exact, case-sensitive match: only "GET" and "HEAD" give false, so "get" or "POST" give
        // true.
        fun isSafeMethod(method: String): Boolean {
            return method != "GET" && method != "HEAD"

        }

        // All files feed one digest in list order, so reordering them changes the result. An empty
        // list hashes empty input.
        fun sha256Base64(files: List<File>): String {
            val digest = MessageDigest.getInstance("SHA256")
            val buffer = ByteArray(8192)
            for (file in files) {
                // A missing file throws FileNotFoundException; use closes each stream even when a
                // read fails.
                FileInputStream(file).use { input ->
                    var read = 0
                    do {
                        read = input.read(buffer)
                        // read may return 0 without reaching the end; only -1 ends the loop.
                        if (read > 0) digest.update(buffer, 0, read)
                    } while (read != -1)
                }
            }
            // A 32-byte digest encodes to 43 characters with no padding, no line breaks and
            // URL-safe '-' and '_'.
            return Base64.encodeToString(digest.digest(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
        }

        fun evaluateCall(scope: p9.j, input: p9.r, context: y3_2, args: java.util.ArrayList<p9.n_2>): p9.n_2 {
            // A scope entry named input.a takes precedence, even over "hasOwnProperty". It must be
            // a p9.h_2, or IllegalArgumentException is thrown.
            return if (scope.y(input.a)) {
                val entry: p9.n_2 = scope.M(input.a)
                if (entry is p9.h_2) entry.a(context, args) else throw java.lang.IllegalArgumentException(
                    String.format("%s is not a function", input.a)
                )
            } else if ("hasOwnProperty" == input.a) {
                w4_2.h("hasOwnProperty", 1, args)
                // Gives n_2.p when the name evaluated from args[0] is in scope, otherwise n_2.q.
                if (scope.y(context.b(args[0]).zzi())) p9.n_2.p else p9.n_2.q
            } else {
                throw java.lang.IllegalArgumentException(
                    String.format(
                        "Object has no function %s",
                        input.a
                    )
                )
            }
        }

        // Bit 0 of result is the OR of the low eight bits of value xor bits. The method returns 1
        // when those bytes match, else 0, e.g. (0x1A5, 0x0A5) -> 1.
        fun bitParity(value: Int, bits: Int): Int {
            var result = 0
            for (i in 0 until 8) {
                result = result or (value xor bits shr i)
            }
            return result xor 1 and 1
        }

        // Same resolution as resolveThemeColor, but with no null fallback.
        fun getViewColor(view: View, attr: Int): Int {
            val result = va.b_2.c(view.context, view.javaClass.canonicalName, attr)
            return when {
                result.resourceId != 0 -> ContextCompat.getColor(
                    view.context,
                    result.resourceId
                )
                else -> result.data
            }
        }
    }
}
