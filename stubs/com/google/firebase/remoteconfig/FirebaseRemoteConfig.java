package com.google.firebase.remoteconfig;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

/**
 * Stand-in for Firebase Remote Config's FirebaseRemoteConfig. There is no Remote Config server
 * here: a fetch fails at once, nothing is ever activated, and each value is its default (0 for a
 * long, as no defaults are set).
 */
public final class FirebaseRemoteConfig {
    public static final long DEFAULT_VALUE_FOR_LONG = 0L;

    private static FirebaseRemoteConfig instance;

    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    public Task<Boolean> fetchAndActivate() {
        Log.d("FirebaseRemoteConfig", "fetch (minimum interval " + settings.minimumFetchIntervalInSeconds + " s): no server");
        // The task fails with an IOException here, whereas the framework's fetch failures are
        // FirebaseRemoteConfigException subclasses.
        return Tasks.forException(new IOException("no Remote Config server here"));
    }

    public long getLong(String key) {
        return DEFAULT_VALUE_FOR_LONG;
    }
}
