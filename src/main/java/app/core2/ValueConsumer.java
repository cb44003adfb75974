/*
 * A single-method sink that takes any object, returns nothing and declares no checked exceptions.
 */
package app.core2;

/**
 * Takes one value.
 */
public interface ValueConsumer {
    void accept(Object value);
}
