package platform;

/**
 * The options a client of a service is made with.
 */
public final class ServiceOptions {
}
