package app.core2;

/**
 * The app settings that SettingsProviderFactory's component reads.
 */
public interface AppSettings {
}
