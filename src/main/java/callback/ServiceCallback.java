/*
 * CallbackHandler matches a caller's service id against this description's callback service id.
 */
package callback;

import app.discovery.DeviceCallback;

/**
 * A callback with the description the registrar reaches it by, set once its handler serves it.
 */
public interface ServiceCallback extends Callback {
    DeviceCallback getDescription();
}
