package app.discovery;

/**
 * The registrar service ("amzn.reg"): DeviceServiceSync, the interface its processor serves.
 */
public interface Registrar extends DeviceServiceSync {
}
