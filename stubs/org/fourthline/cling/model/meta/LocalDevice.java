// A stand-in for Cling's org.fourthline.cling.model.meta.LocalDevice (not served here). This
// control point hosts no devices of its own, so none is ever created.
package org.fourthline.cling.model.meta;

/**
 * This stub is abstract and has only getDisplayString; Cling's LocalDevice is a concrete Device
 * subclass.
 */
public abstract class LocalDevice {
    public abstract String getDisplayString();
}
