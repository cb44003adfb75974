// A stand-in for Cling's org.fourthline.cling.UpnpService (not served here).
package org.fourthline.cling;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.registry.Registry;

/**
 * This interface lacks Cling's getConfiguration, getProtocolFactory and getRouter.
 */
public interface UpnpService {
    ControlPoint getControlPoint();

    Registry getRegistry();

    void shutdown();
}
