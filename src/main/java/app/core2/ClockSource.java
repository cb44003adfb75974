package app.core2;

/**
 * The clock that SettingsService reads.
 */
public interface ClockSource {
}
