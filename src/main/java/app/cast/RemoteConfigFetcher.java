package app.cast;

import android.util.Log;

import dc.p0_2;

import java.util.HashMap;

import yb.r;

/**
 * Sets up remote config with a one-hour minimum fetch interval and starts one fetch-and-activate
 * at construction.
 */
public final class RemoteConfigFetcher {
    public bd.g_2 config;
    public boolean configUpdated = false;
    public static RemoteConfigFetcher sharedInstance;

    public RemoteConfigFetcher() {
        qb.e_2 app = qb.e_2.b();
        app.a();
        this.config = app.d.a(bd.l_2.class).c();
        final bd.h_2.a_2 setting = new bd.h_2.a_2();
        // 3600 seconds, so fetches within an hour may be served from cache.
        setting.a = 3600L;
        final bd.h_2 configSetting = new bd.h_2(setting);
        bd.g_2 configTmp = this.config;
        x9.j.c(new bd.d_2(configTmp, configSetting), configTmp.b);
        bd.g_2 firebaseRemoteConfig = this.config;
        com.google.firebase.remoteconfig.internal.b_2 firebaseRemoteConfigSetting = firebaseRemoteConfig.e;
        // Falls back to the default interval b_2.i when none has been stored.
        long backendFetchIntervalSeconds = firebaseRemoteConfigSetting.g.a.getLong("minimum_fetch_interval_in_seconds", com.google.firebase.remoteconfig.internal.b_2.i);
        // Adding the fetch type to a copy leaves the stored header map unchanged.
        HashMap hashMap = new HashMap(firebaseRemoteConfigSetting.h);
        hashMap.put("X-Firebase-RC-Fetch-Type", "BASE/1");
        x9.g_2 fetchTask = firebaseRemoteConfigSetting.e.b().i(firebaseRemoteConfigSetting.c, new cd.h_2(firebaseRemoteConfigSetting, backendFetchIntervalSeconds, hashMap)).p(r.INSTANCE, new bd.e_2()).p(firebaseRemoteConfig.b, new p0_2(firebaseRemoteConfig));
        fetchTask.c(new x9.c_2<Boolean>() {
            @Override
            public void onComplete(x9.g_2<Boolean> task) {
                // Only a successful task updates configUpdated. On failure it keeps its last value
                // and nothing is logged.
                if (task.o()) {
                    RemoteConfigFetcher.this.configUpdated = task.l().booleanValue();
                    Log.d("FirebaseConfig", "Config params updated: " + RemoteConfigFetcher.this.configUpdated);
                }
            }
        });
    }
}
