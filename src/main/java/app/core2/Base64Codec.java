/*
 * Encodes up to three bytes at a time with the standard Base64 alphabet, writing no padding.
 */
package app.core2;

public final class Base64Codec {
    private static final byte[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".getBytes();

    private Base64Codec() {
    }

    /**
     * Encodes length (0 to 3) bytes of input from inputIdx into output at outputIdx, without
     * padding: length + 1 characters, none for length 0.
     */
    public static void encodeChunk(int inputIdx, int length, int outputIdx, byte[] input, byte[] output) {
        if (length <= 0) {
            return;
        }
        // Masking with 0xff keeps negative bytes from sign-extending into the 24-bit group.
        int bits = (input[inputIdx] & 0xff) << 16;
        if (length > 1) {
            bits |= (input[inputIdx + 1] & 0xff) << 8;
        }
        if (length > 2) {
            bits |= input[inputIdx + 2] & 0xff;
        }
        for (int i = 0; i <= length; i++) {
            // Example: length 1 with byte 0xFF gives bits 0xFF0000. i = 0 picks index 63, and i =
            // 1 picks (0xFF0000 >>> 12) & 0x3f = 48, so two characters are written.
            output[outputIdx + i] = ALPHABET[(bits >>> (18 - 6 * i)) & 0x3f];
        }
    }
}
