/*
 * Connects install-service discovery to the registrar. When the platform binds,
 * bindListener.onConnected queues ConnectedTask, which builds the callback handler around a
 * RegistrarListener and then calls initRegistrar. initRegistrar registers that listener with the
 * registrar, starts a search on every explorer except "tcomm", and hands each already known device
 * with a usable route to installListener as a RemoteInstallService. The static fields are the
 * state those classes share, with installServiceId choosing which devices are looked up.
 */
package app.install.discovery;

import android.util.Log;

import app.common.ServiceConnection;
import app.common.LinkUtil;
import app.common.ServiceIdentifier;
import app.common.TaskRunner;
import app.discovery.Device;
import app.discovery.Registrar;
import app.discovery.RegistrarClient;
import app.discovery.Route;

import callback.Callback;
import callback.CallbackHandler;
import callback.ServiceCallback;

import app.install.InstallRegistrar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.thrift.TException;

import app.platform.BindListener;

/**
 * Static state shared by the platform listener, ConnectedTask and RegistrarListener; discovery
 * events are forwarded only once installListener is set.
 */
public final class RegistrarConnector {
   /**
    * Held for the whole registration and initial report, so concurrent initRegistrar runs cannot
    * interleave.
    */
   public static Object lock = new Object();
   public static final BindListener bindListener = new BindListener() {
      @Override
      public final void onConnectFailed() {
         // Failure is only logged, and only when an install listener is set.
         if (RegistrarConnector.installListener != null) {
            try {
               Log.d("FlingController", "discoveryFailure");
            } catch (Exception e) {
               Log.e("RegistrarConnector", "Exception in client discovery failure callback", e);
            }
         }

      }

      @Override
      public final void onDisconnected() {
      }

      @Override
      public final void onDisconnectFailed() {
      }

      @Override
      public final void onConnected() {
         // Setup is handed to TaskRunner rather than run inside the callback.
         TaskRunner.execute("TagUnset", new ConnectedTask());
      }
   };
   public static CallbackHandler callbackHandler;
   public static InstallRegistrar.Listener installListener;
   public static ServiceIdentifier installServiceId;

   /**
    * Connects to the registrar, re-registers for install-service callbacks and reports devices
    * already present. Needs callbackHandler, set by ConnectedTask; otherwise it only logs an error.
    */
   public static void initRegistrar() {
      ServiceConnection<Registrar, RegistrarClient> connection = null;
      try {
         // Every path after this closes the connection in the finally block; only TException is
         // caught here, so other failures reach ConnectedTask's handler.
         connection = LinkUtil.getRegistrarConnection();
         Registrar registrar = connection.connect();
         if (callbackHandler != null) {
            synchronized (lock) {
               Callback found = null;
               // Finds the RegistrarListener instance whose description is registered below.
               for (Callback callback : callbackHandler.callbacks) {
                  if (callback.getClass() == RegistrarListener.class) {
                     found = callback;
                     break;
                  }
               }

               registrar.addRegistrarListener(((ServiceCallback) found).getDescription());
               Log.i("RegistrarConnector", "initRegistrarListener - searchAll");
               // The "tcomm" explorer is left out of the search, matching onServiceAdded, which
               // ignores that channel; a null list becomes empty.
               List channels = registrar.getAvailableExplorers();
               if (channels != null) {
                  channels.remove("tcomm");
               } else {
                  channels = new ArrayList();
               }

               registrar.searchAll(null, channels, false);
               ArrayList devices = filterDevices(registrar, installServiceId);
               // A failure for one device is logged and the loop continues with the next.
               for (Device device : (ArrayList<Device>) devices) {
                  try {
                     InstallRegistrar.Listener listener = installListener;
                     RemoteInstallService installService = new RemoteInstallService(device);
                     listener.installServiceDiscovered(installService);
                  } catch (Exception e) {
                     Log.e("RegistrarConnector", "Exception in client discovery callback", e);
                  }
               }

               Log.i("RegistrarConnector", "Number of initial devices supporting:" + devices.size());
            }
         } else {
            Log.e("RegistrarConnector", "initRegistrar - CallbackHandler was null");
         }
      } catch (TException e) {
         Log.e("RegistrarConnector", "TException connecting to registrar", e);
      } finally {
         if (connection != null) {
            connection.close();
         }
      }
   }

   /**
    * Returns the registrar's known devices for the service that have at least one route other than
    * cloud alone. Example: routes {cloud} is dropped, {cloud, inet} is kept, and null or empty
    * routes are dropped.
    */
   public static ArrayList filterDevices(Registrar registrar, ServiceIdentifier service) {
      List found = registrar.getKnownDevices(service);
      ArrayList result = new ArrayList();

      for (Device device : (List<Device>) found) {
         Map<String, Route> routes = device.routes;
         // Devices without routes, or reachable only through the cloud, are left out
         boolean skip = true;
         if (routes != null) {
            Log.d("RegistrarConnector", "device=" + device.id + " routes=" + routes.keySet().toString());
            if (routes.size() > 0) {
               skip = routes.containsKey("cloud") && routes.size() == 1;
            }
         }

         if (!skip) {
            result.add(device);
         }
      }

      return result;
   }
}
