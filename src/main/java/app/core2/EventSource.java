package app.core2;

/**
 * Where an event comes from.
 */
public interface EventSource {
}
