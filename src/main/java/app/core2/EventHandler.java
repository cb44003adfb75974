/*
 * Callback interface taking an event's source and its information.
 */
package app.core2;

/**
 * Handles an event from its source.
 */
public interface EventHandler {
    void handle(EventSource source, EventInfo info);
}
