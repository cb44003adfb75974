// A stand-in for WhisperLink's EncryptionException (the platform is not served here): the failure
// EncryptionUtil reports when its HMAC cannot be computed.
package com.amazon.whisperlink.transport;

public class EncryptionException extends Exception {
    public EncryptionException(Throwable cause) {
        super(cause);
    }
}
