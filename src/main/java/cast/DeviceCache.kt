/*
 * Two process-wide lists of untyped entries: one for devices, one for services.
 */
package cast

/**
 * Devices and services seen by discovery; the device list's refresh empties both before
 * discovery restarts.
 */
object DeviceCache {
    val devices = ArrayList<Any>()
    val services = ArrayList<Any>()
}
