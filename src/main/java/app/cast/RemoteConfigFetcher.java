/*
 * Creating an instance sets Firebase Remote Config to a one-hour minimum fetch interval and starts
 * an asynchronous fetch-and-activate; configUpdated reflects the result once that task completes.
 */
package app.cast;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public final class RemoteConfigFetcher {
    public FirebaseRemoteConfig config;
    /**
     * Stays false until the fetch succeeds, and remains false if it fails.
     */
    public boolean configUpdated = false;
    public static RemoteConfigFetcher sharedInstance;

    public RemoteConfigFetcher() {
        this.config = FirebaseRemoteConfig.getInstance();
        final FirebaseRemoteConfigSettings.Builder setting = new FirebaseRemoteConfigSettings.Builder();
        setting.setMinimumFetchIntervalInSeconds(3600L);
        final FirebaseRemoteConfigSettings configSetting = setting.build();
        this.config.setConfigSettingsAsync(configSetting);
        Task<Boolean> fetchTask = this.config.fetchAndActivate();
        fetchTask.addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                if (task.isSuccessful()) {
                    // The result is true when fetched values were activated, and false when
                    // nothing newer was activated.
                    RemoteConfigFetcher.this.configUpdated = task.getResult().booleanValue();
                    Log.d("FirebaseConfig", "Config params updated: " + RemoteConfigFetcher.this.configUpdated);
                }
            }
        });
    }
}
