/*
 * Provides Base64 encoding, an HMAC-SHA256 digest helper and a shared SecureRandom chosen when the
 * class loads. The static initializer fills a reverse lookup table for the Base64 alphabet. It
 * then picks the random source by trying NativePRNG, then SHA1PRNG, then the default SecureRandom
 * constructor, and logs each fallback. hmacWithFallback uses that random source only when the
 * digest cannot be computed.
 */
package app.common;

import com.amazon.whisperlink.transport.EncryptionException;

import app.core2.Base64Codec;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class EncryptionUtil {
    private static final char[] BASE_64_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
    /**
     * Indexed by character code: size '{' (123) is one past 'z', the highest code in the alphabet,
     * and the static block stores each character's position in the alphabet.
     */
    private static final int[] BASE_64_IDX = new int['{'];
    public static SecureRandom secureRandom;

    public EncryptionUtil() {
    }

    public static String base64Encode(byte[] input) {
        // Padding count: one leftover byte needs two '=' and two leftover bytes need one; for
        // example 5 bytes gives 5 % 3 = 2, so one '='.
        int numEqualsSigns = input.length % 3;
        if (numEqualsSigns != 0) {
            numEqualsSigns = 3 - numEqualsSigns;
        }

        // Character count without padding: for 5 bytes, 4 * ceil(5/3) = 8, minus 1 gives 7; the
        // '=' characters are appended as text after encoding.
        int numChars = (int) (4 * Math.ceil((double) input.length / 3)) - numEqualsSigns;
        byte[] output = new byte[numChars];
        int inputIdx = 0;
        int p = 0;

        // Encodes whole three-byte groups, four output characters each, while more than three
        // bytes remain, so the last one to three bytes of non-empty input go to the call below.
        while (inputIdx < input.length - 3) {
            Base64Codec.encodeChunk(inputIdx, 3, p, input, output);
            inputIdx += 3;
            p += 4;
        }

        Base64Codec.encodeChunk(inputIdx, input.length - inputIdx, p, input, output);

        try {
            // The output holds only Base64 alphabet bytes, so decoding them as UTF-8 leaves them
            // unchanged; if the charset lookup fails, the error is logged and null is returned.
            return new String(output, "UTF8") + "==".substring(0, numEqualsSigns);
        } catch (UnsupportedEncodingException e) {
            WhisperLog.logSevere("EncryptionUtil", e.toString(), null);
            return null;
        }
    }

    @Deprecated
    public static String hmacSha256Base64(String s) throws EncryptionException {
        SecretKeySpec signingKey = new SecretKeySpec(new byte[]{0, 0, 0, 0, 0, 0, 0, 0}, "HmacSHA256");

        Mac mac;
        try {
            mac = Mac.getInstance("HmacSHA256");
        } catch (NoSuchAlgorithmException e) {
            throw new EncryptionException(e);
        }

        try {
            mac.init(signingKey);
        } catch (InvalidKeyException e) {
            throw new EncryptionException(e);
        }

        // A null input adds nothing to the MAC, which yields the digest of empty input rather than
        // an exception; checked failures are wrapped in EncryptionException.
        String[] strings = new String[] {s};

        for (int i = 0; i < strings.length; ++i) {
            String str = strings[i];
            if (str != null) {
                try {
                    mac.update(str.getBytes("UTF-8"));
                } catch (IllegalStateException e) {
                    throw new EncryptionException(e);
                } catch (UnsupportedEncodingException e) {
                    throw new EncryptionException(e);
                }
            }
        }

        // The 32-byte SHA-256 digest has 32 % 3 = 2 leftover bytes, so it encodes to 43 characters
        // plus one '=', 44 in all.
        return base64Encode(mac.doFinal());
    }

    @Deprecated
    public static String hmacWithFallback(String s) {
        // On an EncryptionException the result is the Base64 of a random long's decimal text, so
        // it differs on each call and cannot be reproduced from s.
        try {
            return hmacSha256Base64(s);
        } catch (EncryptionException e) {
            return base64Encode(String.valueOf(secureRandom.nextLong()).getBytes());
        }
    }

    static {
        for (int i = 0; i < BASE_64_CHARS.length; ++i) {
            BASE_64_IDX[BASE_64_CHARS[i]] = i;
        }

        try {
            secureRandom = SecureRandom.getInstance("NativePRNG");
        } catch (NoSuchAlgorithmException e) {
            WhisperLog.logWarning("EncryptionUtil", String.format("No random generator algorithm %s available, fall back to %s", new Object[] {"NativePRNG", "SHA1PRNG"}), null);

            try {
                secureRandom = SecureRandom.getInstance("SHA1PRNG");
            } catch (NoSuchAlgorithmException e1) {
                WhisperLog.logSevere("EncryptionUtil", String.format("No default random generator algorithm %s, security may be compromised", new Object[] {"SHA1PRNG"}), null);
                // Last resort, so every path through this block assigns secureRandom.
                secureRandom = new SecureRandom();
            }
        }

    }
}
