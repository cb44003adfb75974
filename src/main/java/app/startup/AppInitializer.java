/*
 * Runs the startup initializers listed in the manifest metadata in dependency order and caches
 * what each one creates. getInstance hands out one shared instance bound to the application
 * context. discoverAndInitialize collects each metadata key whose value equals the startup marker
 * string and whose class implements Initializer, then calls initializeComponent on each.
 * initializeComponent recurses depth-first into dependencies. It uses a per-run set of in-progress
 * classes to detect cycles, and the initialized map so that each component is created once.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.startup.Initializer;
import androidx.startup.StartupException;

import com.fentalin.samsung.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Discovers the startup initializers declared in the manifest metadata and initializes them,
 * each one after the initializers it depends on.
 */
public final class AppInitializer {

    public static final Object LOCK = new Object();
    /**
     * Being volatile, with the double check in getInstance, lets later calls skip the lock once
     * the instance is set; only the first caller's context is used.
     */
    public static volatile AppInitializer instance;

    /**
     * Holds the application context rather than the caller's, so a passed Activity is not kept by
     * the singleton.
     */
    public final Context appContext;
    /**
     * Kept across calls, so a second discovery run visits all earlier classes again and gets their
     * cached results.
     */
    @NonNull public final HashSet discovered;
    /**
     * Maps each initializer class to the object its create returned.
     */
    @NonNull public final HashMap initialized;

    public AppInitializer(@NonNull Context context) {
        this.appContext = context.getApplicationContext();
        this.discovered = new HashSet();
        this.initialized = new HashMap();
    }

    @NonNull
    public static AppInitializer getInstance(@NonNull Context context) {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new AppInitializer(context);
                }
            }
        }

        return instance;
    }

    public final void discoverAndInitialize(@Nullable Bundle metadata) {
        // Keys are class names and values are compared with the marker; a null bundle does
        // nothing.
        String startupKey = this.appContext.getString(R.string.androidx_startup);
        if (metadata != null) {
            try {
                HashSet initializing = new HashSet();
                Iterator keys = metadata.keySet().iterator();

                String key;
                while(keys.hasNext()) {
                    key = (String)keys.next();
                    String value = metadata.getString(key, null);
                    if (startupKey.equals(value)) {
                        // A listed name that cannot be loaded aborts discovery as a
                        // StartupException; a class that does not implement Initializer is
                        // skipped.
                        Class clazz = Class.forName(key);
                        if (Initializer.class.isAssignableFrom(clazz)) {
                            this.discovered.add(clazz);
                        }
                    }
                }

                keys = this.discovered.iterator();

                while(keys.hasNext()) {
                    Class clazz = (Class)keys.next();
                    this.initializeComponent(clazz, initializing);
                }
            } catch (ClassNotFoundException e) {
                throw new StartupException(e);
            }
        }
    }

    @NonNull
    public final Object initializeComponent(@NonNull Class component, @NonNull HashSet initializing) {
        boolean traceEnabled = androidx.tracing.Trace.isEnabled();
        try {
            if (traceEnabled) {
                Trace.beginSection(component.getSimpleName());
            }

            // A class already on the current chain means a cycle. With A depending on B and B on
            // A, the chain is {A, B} when A is reached again. Outer calls wrap this in
            // StartupException through their catch below.
            if (initializing.contains(component)) {
                throw new IllegalStateException(String.format("Cannot initialize %s. Cycle detected.", component.getName()));
            }

            Object result;
            if (!this.initialized.containsKey(component)) {
                initializing.add(component);

                try {
                    // The class needs a no-argument constructor; the instance is used only to read
                    // its dependencies and call create.
                    Initializer initializer = (Initializer)component.getDeclaredConstructor().newInstance();
                    List dependencies = initializer.dependencies();
                    if (!dependencies.isEmpty()) {
                        Iterator iterator = dependencies.iterator();

                        while(iterator.hasNext()) {
                            Class clazz = (Class)iterator.next();
                            // Dependencies are created first so that create can rely on them.
                            if (!this.initialized.containsKey(clazz)) {
                                this.initializeComponent(clazz, initializing);
                            }
                        }
                    }

                    result = initializer.create(this.appContext);
                    // This check comes before the cache check, so removing the class here lets
                    // later calls, such as the discovery loop reaching it again, get the cached
                    // result instead of a cycle error.
                    initializing.remove(component);
                    this.initialized.put(component, result);
                } catch (Throwable e) {
                    throw new StartupException(e);
                }
            } else {
                result = this.initialized.get(component);
            }

            return result;
        } finally {
            Trace.endSection();
        }

    }
}
