/*
 * Used by RemoteInstallerClient.Factory to build an install client over a given protocol.
 */
package support;

import protocol.Protocol;

/**
 * Makes a client over one protocol (libthrift's TServiceClientFactory role).
 */
public interface RpcCallFactory {
    RpcCall create(Protocol protocol);
}
