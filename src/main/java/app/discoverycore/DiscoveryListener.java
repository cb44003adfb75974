package app.discoverycore;

/**
 * Receives what a transport discovers; DiscoveryHandler is the one that applies it.
 */
public interface DiscoveryListener {
}
