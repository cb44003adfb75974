/*
 * Asks a connected remote installer to install one fixed product identifier, returning null as
 * there is no result.
 */
package app.install.discovery;

import remote.RemoteInstaller;

public final class InstallRequest implements RemoteInstallService.ResultCallable {
   public final String productId = "B078GT46DD";

   @Override
   public final Object execute(RemoteInstaller client) throws Exception {
      client.install(this.productId);
      return null;
   }
}
