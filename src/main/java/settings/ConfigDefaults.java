package settings;

public final class ConfigDefaults {
    public static final int DEFAULT_LEVEL = 0;
}
