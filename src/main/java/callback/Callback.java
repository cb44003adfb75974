/*
 * CallbackHandler calls createProcessor once for each connection that names this callback.
 */
package callback;

import rpc.RequestProcessor;

/**
 * A service this app serves to the platform: CallbackHandler serves each one's processor.
 */
public interface Callback {
    RequestProcessor createProcessor();

    Object getSelf();
}
