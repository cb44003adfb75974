package app.core2;

/**
 * The storage that SettingsService writes to.
 */
public interface StorageService {
}
