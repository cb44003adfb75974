package app.core2;

/**
 * An entry of an overlay.
 */
public abstract class Entry {
}
