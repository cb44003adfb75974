package app.core2;

/**
 * What an event carries.
 */
public interface EventInfo {
}
