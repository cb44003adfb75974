/*
 * Holds components keyed by their exact runtime class, together with the service store passed in,
 * and hands them back by type.
 */
package app.components;

import app.discoverycore.ServiceStore;

import java.util.HashMap;
import java.util.Map;

/**
 * The platform's components by type, and its service manager.
 */
public final class ComponentContainer {
    private final Map<Class<?>, Object> components = new HashMap<>();
    private final ServiceStore serviceManager;

    public ComponentContainer(ServiceStore serviceManager, Object... components) {
        this.serviceManager = serviceManager;
        for (Object component : components) {
            // Keyed by the runtime class, so a component is found only under its own class and not
            // under a supertype or interface; a second component of the same class replaces the
            // first.
            this.components.put(component.getClass(), component);
        }
    }

    public <T> T get(Class<T> type) {
        // Returns null when no component of exactly this class was given.
        return type.cast(this.components.get(type));
    }

    public ServiceStore getServiceManager() {
        return this.serviceManager;
    }
}
