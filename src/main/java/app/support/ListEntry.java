package app.support;

/**
 * The element type of SettingsMessage's repeated field; nothing in the tree reads it.
 */
public final class ListEntry {
}
