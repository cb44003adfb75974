/*
 * Queries a connected remote installer for the installed version of one fixed package name. A
 * missing result becomes the owner's VersionNotFoundException, other application errors become
 * TException, and an empty or null version is returned as "PACKAGE_NOT_INSTALLED".
 */
package app.install.discovery;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.TException;

import remote.RemoteInstaller;

public final class PackageVersionQuery implements RemoteInstallService.ResultCallable {
   private final RemoteInstallService owner;
   public final String packageName = "com.fentalin.dlnadmr.firetv.ios";

   public PackageVersionQuery(RemoteInstallService owner) {
      this.owner = owner;
   }

   @Override
   public final Object execute(RemoteInstaller client) throws Exception {
      String version;
      try {
         version = client.getPackageVersion(this.packageName);
      } catch (TApplicationException e) {
         // MISSING_RESULT: the service knows no version for the package
         if (e.getType() == TApplicationException.MISSING_RESULT) {
            throw this.owner.new VersionNotFoundException(e);
         }

         // Other application error types are wrapped so callers see them as a generic Thrift
         // failure.
         throw new TException("TApplicationException", e);
      }

      // An empty or null version means not installed.
      return version == null || version.equals("") ? "PACKAGE_NOT_INSTALLED" : version;
   }
}
