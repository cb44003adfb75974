/*
 * Receives registrar discovery callbacks and turns those for the install service type into calls
 * on RegistrarConnector.installListener. An added service on any channel other than "tcomm" is
 * reported as discovered, and a removed route as lost, each wrapped in a new RemoteInstallService;
 * devices that LinkUtil.shouldIgnore rejects are skipped. Listener exceptions are logged so the
 * callback returns normally. The completion callbacks only log.
 */
package app.install.discovery;

import android.util.Log;

import app.common.LinkUtil;
import app.discovery.ServiceDescription;
import app.discovery.Device;
import app.discovery.DeviceCallback;

import callback.AbstractDeviceCallback;

import rpc.RequestProcessor;

/**
 * Receives discovery callbacks and forwards install-service devices to the listener held in
 * RegistrarConnector.installListener, wrapped as RemoteInstallService.
 */
public final class RegistrarListener extends AbstractDeviceCallback implements DeviceCallback.Iface {
   /**
    * Static and set only in the constructor, so it stays null until the first instance exists and
    * both service checks fail until then.
    */
   public static String installServiceType;

   public RegistrarListener() {
      installServiceType = "amzn.wp.install";
   }

   @Override
   public final void onDiscoveryComplete(String source) {
      Log.d("InstallServiceListener", "RegistrarCb: install discovery complete");
   }

   @Override
   public final void onRouteRemoved(Device device, ServiceDescription description, String channel) {
      if (!LinkUtil.shouldIgnore(device)) {
         // Any removed route of the install service is reported as lost, even when routes remain
         // and including the "tcomm" channel.
         if (description.serviceId.equals(installServiceType)) {
            StringBuilder builder = new StringBuilder();
            builder.append("RegistrarCb: install route removed - ");
            builder.append(device.id);
            builder.append(" [");
            builder.append(channel);
            builder.append("] remain routes");
            builder.append(device.routes.toString());
            Log.d("InstallServiceListener", builder.toString());
            if (RegistrarConnector.installListener != null) {
               try {
                  RemoteInstallService installService = new RemoteInstallService(device);
                  RegistrarConnector.installListener.installServiceLost(installService);
               } catch (Exception e) {
                  Log.e("RegistrarConnector", "Exception in client discovery (removed) callback", e);
               }
            }
         }
      }
   }

   @Override
   public final void onSearchComplete(String source) {
      Log.d("InstallServiceListener", "RegistrarCb: search install complete");
   }

   @Override
   public final void onServiceAdded(Device device, ServiceDescription description, String channel) {
      if (!LinkUtil.shouldIgnore(device)) {
         // The "tcomm" check keeps this path consistent with initRegistrar, which excludes that
         // explorer from its search.
         if (description.serviceId.equals(installServiceType) && !channel.equals("tcomm")) {
            StringBuilder builder = new StringBuilder();
            builder.append("RegistrarCb: install service added - ");
            builder.append(device.id);
            builder.append(" [");
            builder.append(channel);
            builder.append("]");
            Log.d("InstallServiceListener", builder.toString());
            // Events are dropped while no install listener is set.
            if (RegistrarConnector.installListener != null) {
               try {
                  RemoteInstallService installService = new RemoteInstallService(device);
                  RegistrarConnector.installListener.installServiceDiscovered(installService);
               } catch (Exception e) {
                  Log.e("RegistrarConnector", "Exception in client discovery callback", e);
               }
            }
         }
      }
   }

   @Override
   public final RequestProcessor createProcessor() {
      Log.d("InstallServiceListener", "RegistrarCb: create install processor");
      // Wraps this object in the DeviceCallback processor that handles incoming calls for it.
      return new DeviceCallback.Processor<>(this);
   }

   @Override
   public final Object getSelf() {
      return this;
   }
}
