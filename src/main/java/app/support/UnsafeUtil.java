/*
 * Emulates single-byte reads and writes with Unsafe's int access: each offset is rounded down to
 * its 4-byte word, and a shift picks the byte inside that word by byte order. IS_BIG_ENDIAN lets
 * callers pick the matching variant.
 */
package app.support;

import java.lang.reflect.Field;
import java.nio.ByteOrder;

import sun.misc.Unsafe;

/**
 * Byte access through the aligned int that holds the byte, for runtimes whose Unsafe has no byte
 * access.
 */
public final class UnsafeUtil {
    public static final boolean IS_BIG_ENDIAN = ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN;
    private static final Unsafe UNSAFE = loadUnsafe();

    private UnsafeUtil() {
    }

    private static Unsafe loadUnsafe() {
        try {
            Field field = Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            return (Unsafe) field.get(null);
        } catch (ReflectiveOperationException e) {
            // When theUnsafe cannot be read, UNSAFE is null.
            return null;
        }
    }

    /** The bit shift of the byte at offset within its int, big-endian. */
    private static int shiftBigEndian(long offset) {
        // Offset 0 of a word is its top byte: offset 4 gives (~4 & 3) << 3 = 24, and offset 7
        // gives 0.
        return ((~(int) offset) & 3) << 3;
    }

    /** The bit shift of the byte at offset within its int, little-endian. */
    private static int shiftLittleEndian(long offset) {
        // Offset 0 is the low byte: offset 5 gives (5 & 3) << 3 = 8.
        return ((int) offset & 3) << 3;
    }

    private static void putByte(Object target, long offset, byte value, int shift) {
        long wordOffset = offset & ~3L;
        int word = UNSAFE.getInt(target, wordOffset);
        // value & 0xFF keeps a negative byte's sign extension from overwriting the other three
        // bytes of the word.
        UNSAFE.putInt(target, wordOffset, (word & ~(0xFF << shift)) | ((value & 0xFF) << shift));
    }

    private static byte getByte(Object target, long offset, int shift) {
        // The cast keeps only the low eight bits after the shift.
        return (byte) (UNSAFE.getInt(target, offset & ~3L) >>> shift);
    }

    public static void putByteBigEndian(Object target, long offset, byte value) {
        putByte(target, offset, value, shiftBigEndian(offset));
    }

    public static void putByteLittleEndian(Object target, long offset, byte value) {
        putByte(target, offset, value, shiftLittleEndian(offset));
    }

    public static boolean getBooleanBigEndian(long offset, Object target) {
        return getByte(target, offset, shiftBigEndian(offset)) != 0;
    }

    public static boolean getBooleanLittleEndian(long offset, Object target) {
        return getByte(target, offset, shiftLittleEndian(offset)) != 0;
    }
}
