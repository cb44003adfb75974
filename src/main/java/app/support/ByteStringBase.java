package app.support;

/**
 * Base of the byte string kinds.
 */
public abstract class ByteStringBase {
}
