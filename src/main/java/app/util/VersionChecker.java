package app.util;

public final class VersionChecker {
    private VersionChecker() {
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
