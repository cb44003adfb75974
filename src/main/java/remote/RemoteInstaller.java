/*
 * Declares the two calls RemoteInstallerClient sends: install by product id, and getPackageVersion
 * by package name.
 */
package remote;

import org.apache.thrift.TException;

/**
 * The install service a TV offers as "amzn.wp.install".
 */
public interface RemoteInstaller {
    void install(String productId) throws TException;

    String getPackageVersion(String packageName) throws TException;
}
