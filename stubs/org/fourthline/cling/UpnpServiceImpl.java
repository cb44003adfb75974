// A stand-in for Cling's org.fourthline.cling.UpnpServiceImpl (not served here), a small UPnP
// control point: SSDP search (M-SEARCH, unicast answers), device descriptions read over HTTP, SOAP
// actions (see ActionCallback), and devices that stop answering dropped when their max-age ends.
// The SSDP search goes to 239.255.255.250:1900 unless the system property upnp.ssdp.target
// (host:port) names another address, e.g. a TV stand-in on this machine.
package org.fourthline.cling;

import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.DocumentBuilderFactory;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.model.meta.DeviceDetails;
import org.fourthline.cling.model.meta.ManufacturerDetails;
import org.fourthline.cling.model.meta.ModelDetails;
import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.model.meta.RemoteDeviceIdentity;
import org.fourthline.cling.model.meta.RemoteService;
import org.fourthline.cling.model.types.DeviceType;
import org.fourthline.cling.model.types.ServiceId;
import org.fourthline.cling.model.types.UDN;
import org.fourthline.cling.registry.Registry;
import org.fourthline.cling.registry.RegistryListener;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class UpnpServiceImpl implements UpnpService {
    static final int MX_SECONDS = 2;
    static final int SEARCH_INTERVAL_SECONDS = 60;

    private final Registry registry = new Registry();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final ScheduledExecutorService maintenance = Executors.newSingleThreadScheduledExecutor();
    private final ControlPoint controlPoint = new ControlPoint() {
        @Override
        public void execute(ActionCallback callback) {
            executor.execute(callback);
        }

        @Override
        public void search() {
            executor.execute(UpnpServiceImpl.this::searchNow);
        }
    };

    /**
     * Unlike Cling, this service searches by itself: the first search runs only after
     * SEARCH_INTERVAL_SECONDS, then one runs every interval. It never listens for the multicast
     * NOTIFY alive and byebye announcements that Cling receives, so until the caller calls search,
     * nothing is found.
     */
    public UpnpServiceImpl(RegistryListener... listeners) {
        for (RegistryListener listener : listeners) {
            registry.addListener(listener);
        }
        maintenance.scheduleWithFixedDelay(registry::maintain, 1, 1, TimeUnit.SECONDS);
        maintenance.scheduleWithFixedDelay(controlPoint::search, SEARCH_INTERVAL_SECONDS, SEARCH_INTERVAL_SECONDS, TimeUnit.SECONDS);
    }

    @Override
    public ControlPoint getControlPoint() {
        return controlPoint;
    }

    @Override
    public Registry getRegistry() {
        return registry;
    }

    @Override
    public void shutdown() {
        maintenance.shutdownNow();
        executor.shutdownNow();
    }

    private void searchNow() {
        String target = System.getProperty("upnp.ssdp.target", "239.255.255.250:1900");
        int colon = target.lastIndexOf(':');
        String request = "M-SEARCH * HTTP/1.1\r\nHOST: 239.255.255.250:1900\r\nMAN: \"ssdp:discover\"\r\n"
                + "MX: " + MX_SECONDS + "\r\nST: ssdp:all\r\n\r\n";
        Set<String> locations = new HashSet<>();
        try (DatagramSocket socket = new DatagramSocket()) {
            byte[] data = request.getBytes(StandardCharsets.US_ASCII);
            socket.send(new DatagramPacket(data, data.length, InetAddress.getByName(target.substring(0, colon)),
                    Integer.parseInt(target.substring(colon + 1))));
            long deadline = System.currentTimeMillis() + (MX_SECONDS + 1) * 1000L;
            byte[] buffer = new byte[2048];
            while (!executor.isShutdown()) {
                long left = deadline - System.currentTimeMillis();
                if (left <= 0) {
                    break;
                }
                socket.setSoTimeout((int) left);
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                try {
                    socket.receive(packet);
                } catch (SocketTimeoutException e) {
                    break;
                }
                String location = null;
                String usn = null;
                int maxAge = 1800;
                for (String line : new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8).split("\r?\n")) {
                    int sep = line.indexOf(':');
                    if (sep <= 0) {
                        continue;
                    }
                    String name = line.substring(0, sep).trim().toUpperCase(Locale.ROOT);
                    String value = line.substring(sep + 1).trim();
                    if (name.equals("LOCATION")) {
                        location = value;
                    } else if (name.equals("USN")) {
                        usn = value;
                    } else if (name.equals("CACHE-CONTROL") && value.toLowerCase(Locale.ROOT).contains("max-age=")) {
                        try {
                            maxAge = Integer.parseInt(value.substring(value.toLowerCase(Locale.ROOT).indexOf("max-age=") + 8).trim());
                        } catch (NumberFormatException ignored) {
                        }
                    }
                }
                if (location == null || usn == null) {
                    continue;
                }
                UDN udn = new UDN(usn.split("::")[0]);
                if (!registry.update(udn, maxAge) && locations.add(location)) {
                    final String descriptor = location;
                    final int age = maxAge;
                    executor.execute(() -> readDescription(descriptor, age));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void readDescription(String location, int maxAge) {
        try {
            URL url = new URL(location);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            Element root;
            try (InputStream in = conn.getInputStream()) {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                root = factory.newDocumentBuilder().parse(in).getDocumentElement();
            }
            String urlBase = text(root, "URLBase");
            URL base = urlBase != null ? new URL(urlBase) : url;
            // Embedded devices under deviceList are not read, whereas Cling builds them as child
            // devices of the root.
            Element device = child(root, "device");
            if (device == null) {
                return;
            }
            List<RemoteService> services = new ArrayList<>();
            Element serviceList = child(device, "serviceList");
            if (serviceList != null) {
                for (Node n = serviceList.getFirstChild(); n != null; n = n.getNextSibling()) {
                    if (n instanceof Element && "service".equals(name(n))) {
                        Element service = (Element) n;
                        String scpd = text(service, "SCPDURL");
                        String control = text(service, "controlURL");
                        // Only the SCPD URL is kept and the service description is never fetched,
                        // so services carry no actions or state variables. Cling reads each
                        // service descriptor before it adds the device.
                        services.add(new RemoteService(text(service, "serviceType"), new ServiceId(text(service, "serviceId")),
                                scpd != null ? new URL(base, scpd).toURI() : null,
                                control != null ? new URL(base, control) : null));
                    }
                }
            }
            ManufacturerDetails manufacturer = new ManufacturerDetails(text(device, "manufacturer"), uri(text(device, "manufacturerURL")));
            ModelDetails model = new ModelDetails(text(device, "modelName"), text(device, "modelDescription"),
                    text(device, "modelNumber"), uri(text(device, "modelURL")));
            DeviceDetails details = new DeviceDetails(base, text(device, "friendlyName"), manufacturer, model);
            RemoteDeviceIdentity identity = new RemoteDeviceIdentity(new UDN(text(device, "UDN")), url, maxAge);
            registry.addDevice(new RemoteDevice(identity, new DeviceType(text(device, "deviceType")), details,
                    services.toArray(new RemoteService[0])));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static URI uri(String value) {
        try {
            return value != null ? new URI(value) : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static String name(Node node) {
        return node.getLocalName() != null ? node.getLocalName() : node.getNodeName();
    }

    private static Element child(Element parent, String name) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && name.equals(name(n))) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String text(Element parent, String name) {
        Element element = child(parent, name);
        return element != null ? element.getTextContent().trim() : null;
    }
}
