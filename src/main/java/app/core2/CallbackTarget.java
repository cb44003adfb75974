package app.core2;

/**
 * The object that callbacks are delivered to.
 */
public interface CallbackTarget {
}
