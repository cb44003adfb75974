package app.core2;

/**
 * The logger that SettingsService reports to.
 */
public interface EventLogger {
}
