package app.common;

import app.discovery.CallbackService;
import app.discovery.ServiceQuery;

public final class LinkUtil {
    /**
     * The description a connection to the queried service is opened with.
     */
    public static CallbackService getConnectionInfo(ServiceQuery query) {
        return new CallbackService(query.serviceName);
    }
}
