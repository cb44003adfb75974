/*
 * Holds the description in a public field behind a final getter; it stays null until set.
 */
package callback;

import app.discovery.DeviceCallback;

/**
 * Base of the registrar callbacks; CallbackHandler.start sets the description.
 */
public abstract class AbstractDeviceCallback implements ServiceCallback {
    public DeviceCallback description;

    @Override
    public final DeviceCallback getDescription() {
        return this.description;
    }
}
