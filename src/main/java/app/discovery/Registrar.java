/*
 * Declares every call the registrar answers: service registration, search, device lookup,
 * connection info and listener callbacks. RegistrarClient is the one implementation shown. It
 * sends only addRegistrarListener, removeRegistrarListener, getAvailableExplorers, searchAll and
 * getKnownDevices, and every other method there throws UnsupportedOperationException.
 */
package app.discovery;

import java.util.ArrayList;
import java.util.List;

/**
 * The registrar service ("amzn.reg"): the calls its processor serves, each method named as its call.
 */
public interface Registrar {
  List<ServiceDescription> getServicesByDevice(Device device);

  /**
   * Raw ArrayList here and in the other listing methods carries no element type. Callers cast each
   * element, and a wrong cast fails only when that element is used.
   */
  ArrayList getLocalRegisteredServices();

  void setDiscoverable(int type, List services, boolean enabled);

  ArrayList getAvailableExplorers();

  ServiceDescription registerService(ServiceDescription service, List<String> ids);

  void verifyConnectivity(List<Device> devices);

  void removeRegistrarListener(DeviceCallback callback);

  void search(ServiceDescription service, List<String> ids);

  String getAppId(String id);

  ConnectionInfo getConnectionInfo2(String sid);

  void registerDataExporter(ServiceDescription service, List<String> ids);

  ArrayList getDevicesAndAllExplorerRoutes();

  /**
   * The raw ArrayList parameter means the compiler checks nothing about what the list holds.
   */
  void cancelSearch(ArrayList services);

  /**
   * In RegistrarClient the replace flag is always sent, while a null service or a null id list is
   * left out of the call.
   */
  void searchAll(ServiceDescription service, List<String> ids, boolean replace);

  void addRegistrarListener(DeviceCallback callback);

  void whisperlinkConsumerInit(String connInfo);

  void deregisterService(ServiceDescription service);

  void deregisterDataExporter(ServiceDescription service);

  ArrayList getFilteredServices(ServiceQuery query);

  DeviceCallback registerCallback(String device, String commChannelId, int connType, short flags, int timeout);

  void deregisterCallback(DeviceCallback callback);

  void clearDiscoveredCache();

  Device getDevice(String uuid);

  ConnectionInfo getConnectionInfo(String id);

  ArrayList getAllServices();

  /**
   * In RegistrarClient the returned list holds Device objects or strings, depending on the element
   * type the reply carries, and is null when the reply has no field 0.
   */
  ArrayList getKnownDevices(ServiceQuery query);
}
