package app.core2;

/**
 * The store of settings that SettingsService reads.
 */
public interface SettingsStore {
}
