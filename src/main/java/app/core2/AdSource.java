package app.core2;

/**
 * A source of ads.
 */
public interface AdSource {
}
