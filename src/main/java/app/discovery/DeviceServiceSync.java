package app.discovery;

import java.util.ArrayList;
import java.util.List;

public interface DeviceServiceSync {
  List<ServiceDescription> getCallbacksFor(Device device);

  /**
   * Raw ArrayList here and in the other listing methods carries no element type. Callers cast each
   * element, and a wrong cast fails only when that element is used.
   */
  ArrayList listDevices();

  void notifyListeners(int code, List entries, boolean flag);

  ArrayList listAll();

  ServiceDescription exchangeCallbackService(ServiceDescription service, List<String> ids);

  void pushDevices(List<Device> devices);

  void unregisterListener(DeviceCallback callback);

  void rebindCallback(ServiceDescription service, List<String> ids);

  String resolveName(String id);

  ServiceResult findServiceInfo(String sid);

  void updateCallbackServices(ServiceDescription service, List<String> ids);

  ArrayList listAllServices();

  /**
   * The raw ArrayList parameter means the compiler checks nothing about what the list holds.
   */
  void setServiceList(ArrayList services);

  void setCallbackServices(ServiceDescription service, List<String> ids, boolean flag);

  void unregisterCallback(DeviceCallback callback);

  void setConnInfo(String connInfo);

  void removeCallback(ServiceDescription service);

  void removeCallbackService(ServiceDescription service);

  ArrayList listServicesForQuery(ServiceQuery query);

  DeviceCallback createDeviceCallback(String name, String channel, int code, short version, int options);

  void registerDeviceCallback(DeviceCallback callback);

  void close();

  Device getDevice(String uuid);

  ServiceResult findEntity(String id);

  ArrayList listRegisteredServices();

  ArrayList listServicesFor(ServiceQuery query);
}
