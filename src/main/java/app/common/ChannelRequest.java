/*
 * Carries a channel name and a route; the constructor copies both from a Builder whose fields
 * callers set one by one.
 */
package app.common;

import app.discovery.Route;

public final class ChannelRequest {
    public String channelName;
    public Route route;

    public ChannelRequest(Builder builder) {
        this.channelName = builder.channelName;
        this.route = builder.route;
    }

    public static final class Builder {
        public String channelName;
        public Route route;
    }
}
