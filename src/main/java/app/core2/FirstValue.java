package app.core2;

/**
 * The first value of a ValuePair.
 */
public interface FirstValue {
}
