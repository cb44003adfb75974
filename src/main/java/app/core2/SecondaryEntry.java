package app.core2;

/**
 * The second entry of an overlay.
 */
public final class SecondaryEntry extends Entry {
}
