/*
 * Two getters that identify a discovery transport to the code handling its findings.
 */
package app.discoverycore;

/**
 * A discovery transport ("mdns", "tcomm"...): its name, and the key of the device routes it finds.
 */
public interface Transport {
    String getName();

    String getRouteKey();
}
