/*
 * Holds one HTTP source's settings, fixed at construction, and a list of transfer observers that
 * only grows.
 */
package app.core2;

import java.util.ArrayList;
import java.util.List;

/**
 * An HTTP source with its user agent, timeouts, redirect rule, request headers and observers.
 */
public final class HttpSource {
    public final String userAgent;
    public final int connectTimeoutMs;
    public final int readTimeoutMs;
    public final boolean followRedirects;
    public final RequestHeaders requestProperties;
    /**
     * A plain ArrayList, not synchronized; addObserver appends in call order and keeps duplicates.
     */
    public final List<TransferObserver> observers = new ArrayList<>();

    public HttpSource(String userAgent, int connectTimeoutMs, int readTimeoutMs, boolean followRedirects,
                      RequestHeaders requestProperties) {
        this.userAgent = userAgent;
        this.connectTimeoutMs = connectTimeoutMs;
        this.readTimeoutMs = readTimeoutMs;
        this.followRedirects = followRedirects;
        this.requestProperties = requestProperties;
    }

    public void addObserver(TransferObserver observer) {
        observers.add(observer);
    }
}
