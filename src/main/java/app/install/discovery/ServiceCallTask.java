/*
 * Runs one ResultCallable against the owner's device: it opens a RemoteInstaller connection,
 * executes the callable, and closes the connection on every path out of the try. A
 * VersionNotFoundException yields "PACKAGE_NOT_INSTALLED", while install and other failures are
 * logged and rethrown as IOException carrying errorMessage.
 */
package app.install.discovery;

import android.util.Log;

import app.common.ServiceConnection;
import app.common.InstallDeviceInfo;
import app.common.LinkUtil;
import app.discovery.Device;

import com.amazon.whisperplay.service.install.InstallException;

import java.io.IOException;
import java.util.concurrent.Callable;

import remote.RemoteInstaller;
import remote.RemoteInstallerClient;

public final class ServiceCallTask implements Callable<Object> {
   public final RemoteInstallService.ResultCallable callback;
   public final String errorMessage;
   public final RemoteInstallService owner;

   public ServiceCallTask(RemoteInstallService owner, RemoteInstallService.ResultCallable callback, String errorMessage) {
      this.owner = owner;
      this.callback = callback;
      this.errorMessage = errorMessage;
   }

   @Override
   public final Object call() throws Exception {
      Device device = this.owner.device;
      InstallDeviceInfo deviceInfo = new InstallDeviceInfo(device);
      // Built before the try, so an exception while creating the connection is neither wrapped nor
      // followed by close.
      ServiceConnection connection = new ServiceConnection<>(device, LinkUtil.getConnectionInfo(deviceInfo), new RemoteInstallerClient.Factory());
      Log.d("ServiceCallTask", "callService.run() - connection=" + connection);

      try {
         RemoteInstaller client = (RemoteInstaller) connection.connect();
         Log.d("ServiceCallTask", "callService.run() - client=" + client);
         return this.callback.execute(client);
      } catch (RemoteInstallService.VersionNotFoundException e) {
         // falls through to the "not installed" result
      } catch (InstallException e) {
         Log.e("ServiceCallTask", "InstallException: ", e);
         throw new IOException(this.errorMessage, e);
      } catch (Exception e) {
         Log.e("ServiceCallTask", "Exception: ", e);
         throw new IOException(this.errorMessage, e);
      } finally {
         connection.close();
      }

      // Reached only through the VersionNotFoundException catch, since every other path returns or
      // throws.
      return "PACKAGE_NOT_INSTALLED";
   }
}
