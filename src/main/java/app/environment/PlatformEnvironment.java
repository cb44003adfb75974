/*
 * Static slot for the component container: the getter returns null until other code assigns
 * componentContainer.
 */
package app.environment;

import app.components.ComponentContainer;

/**
 * The platform's components, once something has set them up.
 */
public final class PlatformEnvironment {
    public static ComponentContainer componentContainer;

    public static ComponentContainer getComponentContainer() {
        return componentContainer;
    }
}
