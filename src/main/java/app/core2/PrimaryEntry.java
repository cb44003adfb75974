package app.core2;

/**
 * The first entry of an overlay.
 */
public final class PrimaryEntry extends Entry {
}
