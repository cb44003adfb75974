/*
 * Declares the device-service operations: adding and removing a DeviceCallback listener, reporting
 * services found or lost on a remote device, and fetching user, device and service data, some
 * keyed by sid.
 */
package app.discovery;

import java.util.List;

public interface DeviceServiceApi {
      void registerUserListener(DeviceCallback callback, boolean flag);

      void remoteServicesLost(Device device, List<ServiceDescription> services, String sid);

      void deregisterUserListener(DeviceCallback callback);

      UserInfo getCurrentUserInfo(boolean flag);

      DeviceServiceInfo getDeviceServices();

      ServiceDescription getLocalService(String name);

      void remoteServicesFound(Device device, List<ServiceDescription> services, String sid);

      DeviceServiceInfo getDeviceServicesBySid(String sid);

      DeviceServiceInfo exchangeDeviceServices(DeviceServiceInfo deviceServiceInfo, String sid);

      DeviceCallback getDataExporterFor(String sid);

      Device getFullDeviceInfo();
}
