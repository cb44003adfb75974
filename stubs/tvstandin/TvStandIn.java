// A stand-in for a TV on the local network, answering on this machine (loopback, ports chosen by
// the system): a DLNA media renderer with an AVTransport service (a Samsung unless manufacturer
// and modelName say otherwise), and a DIAL device whose app endpoint (/apps/<name>) reports the
// receiver app installed or not and launches it. It answers
// SSDP M-SEARCH on its own UDP port (ssdpTarget()), which the UPnP stand-in searches when the
// system property upnp.ssdp.target names it. It records the actions and DIAL requests it gets, and
// on Play its player pulls the URL it was given while it plays it.
// Made as a Roku player instead, it advertises only that: ECP on its HTTP port (GET /query/apps
// lists the receiver channel when installed, POST /launch/<channel>?url=.. starts it, POST
// /install/<channel>) and the channel's TCP port (tcpPort()), which answers each "GET position"
// with a JSON line {position, status} and "action/stop" with {status: STOPPED}.
package tvstandin;

import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import fi.iki.elonen.NanoHTTPD;

public final class TvStandIn extends NanoHTTPD {
    public static final String RENDERER_UDN = "uuid:5f9ec1b3-ed59-49e0-0001-standin00001";
    public static final String DIAL_UDN = "uuid:5f9ec1b3-ed59-49e0-0002-standin00002";
    static final String RENDERER_TYPE = "urn:schemas-upnp-org:device:MediaRenderer:1";
    static final String DIAL_TYPE = "urn:dial-multiscreen-org:device:dial:1";
    static final String AVTRANSPORT_TYPE = "urn:schemas-upnp-org:service:AVTransport:1";
    public static final String ROKU_UDN = "uuid:5f9ec1b3-ed59-49e0-0003-standin00003";
    static final String ROKU_TYPE = "urn:roku-com:device:player:1-0";

    public final String receiverApp;
    public volatile boolean receiverInstalled;
    public volatile boolean receiverRunning;
    public final int maxAgeSeconds;
    /** SOAP action names received, in order. */
    public final List<String> actions = new ArrayList<>();
    /** DIAL requests received, as "METHOD /path". */
    public final List<String> dialRequests = new ArrayList<>();
    /** What the media renderer says it is: a Samsung unless set before discovery. */
    public volatile String manufacturer = "Samsung Electronics";
    public volatile String modelName = "Samsung DTV DMR";
    public volatile String currentUri;
    public volatile String currentUriMetaData;
    /** What the TV's player has pulled from the URL it was told to play. */
    public volatile long bytesPulled;
    public volatile int firstPulledByte = -1;
    public volatile String transportState = "NO_MEDIA_PRESENT";
    private volatile long playStartedMillis;
    private final DatagramSocket ssdp;
    private final Thread ssdpThread;
    /** Advertises a Roku player (receiverApp is its channel id) instead of the DLNA and DIAL devices. */
    public final boolean roku;
    /** Roku requests received: ECP as "METHOD /path?query", TCP channel commands as they came. */
    public final List<String> rokuRequests = new ArrayList<>();
    /** The stream URL the last channel launch was given. */
    public volatile String launchedUrl;
    private ServerSocket channel;

    public TvStandIn(String receiverApp, boolean receiverInstalled, int maxAgeSeconds) throws IOException {
        this(receiverApp, receiverInstalled, maxAgeSeconds, false);
    }

    public TvStandIn(String receiverApp, boolean receiverInstalled, int maxAgeSeconds, boolean roku) throws IOException {
        super("127.0.0.1", 0);
        this.receiverApp = receiverApp;
        this.receiverInstalled = receiverInstalled;
        this.maxAgeSeconds = maxAgeSeconds;
        this.roku = roku;
        if (roku) {
            channel = new ServerSocket(0, 4, InetAddress.getByName("127.0.0.1"));
            Thread accept = new Thread(this::acceptChannel, "tv-stand-in-roku-channel");
            accept.setDaemon(true);
            accept.start();
        }
        start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        ssdp = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
        ssdpThread = new Thread(this::answerSearches, "tv-stand-in-ssdp");
        ssdpThread.setDaemon(true);
        ssdpThread.start();
    }

    /** The TV's player: reads the stream it was told to play, while it plays that stream. */
    private void pull(String uri) {
        Thread player = new Thread(() -> {
            try (InputStream in = new URL(uri).openStream()) {
                byte[] buffer = new byte[4096];
                int n;
                while ("PLAYING".equals(transportState) && uri.equals(currentUri) && (n = in.read(buffer)) > 0) {
                    if (firstPulledByte < 0) {
                        firstPulledByte = buffer[0] & 0xff;
                    }
                    bytesPulled += n;
                }
            } catch (IOException e) {
                // A URL that serves nothing plays nothing.
            }
        }, "tv-stand-in-player");
        player.setDaemon(true);
        player.start();
    }

    public String ssdpTarget() {
        return "127.0.0.1:" + ssdp.getLocalPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getListeningPort();
    }

    /** The port of the Roku channel's TCP server. */
    public int tcpPort() {
        return channel.getLocalPort();
    }

    @Override
    public void stop() {
        ssdp.close();
        if (channel != null) {
            try {
                channel.close();
            } catch (IOException ignored) {
            }
        }
        super.stop();
    }

    public synchronized List<String> actions() {
        return new ArrayList<>(actions);
    }

    public synchronized List<String> dialRequests() {
        return new ArrayList<>(dialRequests);
    }

    public synchronized List<String> rokuRequests() {
        return new ArrayList<>(rokuRequests);
    }

    /**
     * Every M-SEARCH gets an immediate reply for each advertised device, whatever its ST and MX
     * say; a UPnP device answers only a matching search target or ssdp:all, after a random delay
     * of up to MX seconds.
     */
    private void answerSearches() {
        byte[] buffer = new byte[2048];
        while (!ssdp.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                ssdp.receive(packet);
                String request = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.US_ASCII);
                if (!request.startsWith("M-SEARCH")) {
                    continue;
                }
                // A real Roku answers searches with the ST roku:ecp and a USN built from it, not
                // with this device type.
                String[][] devices = roku ? new String[][]{{ROKU_UDN, ROKU_TYPE, "/roku.xml"}}
                        : new String[][]{{RENDERER_UDN, RENDERER_TYPE, "/renderer.xml"}, {DIAL_UDN, DIAL_TYPE, "/dial.xml"}};
                for (String[] device : devices) {
                    String reply = "HTTP/1.1 200 OK\r\nCACHE-CONTROL: max-age=" + maxAgeSeconds + "\r\nEXT:\r\n"
                            + "LOCATION: " + baseUrl() + device[2] + "\r\nSERVER: Linux UPnP/1.0 TvStandIn/1.0\r\n"
                            + "ST: " + device[1] + "\r\nUSN: " + device[0] + "::" + device[1] + "\r\n\r\n";
                    byte[] data = reply.getBytes(StandardCharsets.US_ASCII);
                    ssdp.send(new DatagramPacket(data, data.length, packet.getAddress(), packet.getPort()));
                }
            } catch (IOException e) {
                return;
            }
        }
    }

    @Override
    public Response serve(IHTTPSession session) {
        String uri = session.getUri();
        if (uri.equals("/renderer.xml")) {
            // The SCPD and event URLs named here are not served and get 404, where a UPnP device
            // serves its service description and takes event subscriptions.
            return xml(Response.Status.OK, description(RENDERER_UDN, RENDERER_TYPE, "Stand-in TV", manufacturer,
                    modelName, "<service><serviceType>" + AVTRANSPORT_TYPE + "</serviceType>"
                            + "<serviceId>urn:upnp-org:serviceId:AVTransport</serviceId><SCPDURL>/AVTransport/scpd.xml</SCPDURL>"
                            + "<controlURL>/AVTransport/control</controlURL><eventSubURL>/AVTransport/event</eventSubURL></service>"));
        }
        if (uri.equals("/dial.xml")) {
            Response response = xml(Response.Status.OK, description(DIAL_UDN, DIAL_TYPE, "Stand-in Fire TV", "Amazon", "AFTSTANDIN",
                    "<service><serviceType>urn:dial-multiscreen-org:service:dial:1</serviceType>"
                            + "<serviceId>urn:dial-multiscreen-org:serviceId:dial</serviceId><SCPDURL>/dial/scpd.xml</SCPDURL>"
                            + "<controlURL>/dial/control</controlURL><eventSubURL>/dial/event</eventSubURL></service>"));
            response.addHeader("Application-URL", baseUrl() + "/apps/");
            return response;
        }
        if (roku && uri.equals("/roku.xml")) {
            return xml(Response.Status.OK, description(ROKU_UDN, ROKU_TYPE, "Stand-in Roku", "Roku", "Stand-in Roku Player", ""));
        }
        if (roku && (uri.equals("/query/apps") || uri.startsWith("/launch/") || uri.startsWith("/install/"))) {
            return ecp(session);
        }
        if (uri.equals("/AVTransport/control")) {
            return avTransport(session);
        }
        if (uri.equals("/apps/" + receiverApp)) {
            return dial(session);
        }
        return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "not found");
    }

    private static String description(String udn, String type, String name, String manufacturer, String model, String services) {
        return "<?xml version=\"1.0\"?><root xmlns=\"urn:schemas-upnp-org:device-1-0\"><specVersion><major>1</major><minor>0</minor></specVersion>"
                + "<device><deviceType>" + type + "</deviceType><friendlyName>" + name + "</friendlyName>"
                + "<manufacturer>" + manufacturer + "</manufacturer><modelName>" + model + "</modelName>"
                + "<modelNumber>1.0</modelNumber><UDN>" + udn + "</UDN><serviceList>" + services + "</serviceList></device></root>";
    }

    private Response dial(IHTTPSession session) {
        synchronized (this) {
            dialRequests.add(session.getMethod() + " " + session.getUri());
        }
        if (!receiverInstalled) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "");
        }
        if (session.getMethod() == Method.POST) {
            receiverRunning = true;
            Response response = newFixedLengthResponse(Response.Status.CREATED, "text/plain", "");
            // The run URL handed back is not served, so a DELETE there gets 404 and
            // receiverRunning stays true, where a DIAL server stops the app even though allowStop
            // is advertised.
            response.addHeader("LOCATION", baseUrl() + "/apps/" + receiverApp + "/run");
            return response;
        }
        return xml(Response.Status.OK, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><service xmlns=\"urn:dial-multiscreen-org:schemas:dial\">"
                + "<name>" + receiverApp + "</name><options allowStop=\"true\"/><state>"
                + (receiverRunning ? "running" : "stopped") + "</state></service>");
    }

    private Response ecp(IHTTPSession session) {
        String uri = session.getUri();
        String query = session.getQueryParameterString();
        synchronized (this) {
            rokuRequests.add(session.getMethod() + " " + uri + (query != null ? "?" + query : ""));
        }
        if (uri.equals("/query/apps")) {
            return xml(Response.Status.OK, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<apps>\n"
                    + "<app id=\"31012\" type=\"appl\" version=\"1.0.0\">Stand-in Movies</app>\n"
                    + (receiverInstalled ? "<app id=\"" + receiverApp + "\" type=\"appl\" version=\"1.0.0\">Stand-in Receiver</app>\n" : "")
                    + "</apps>\n");
        }
        try {
            session.parseBody(new HashMap<>());
        } catch (Exception e) {
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, "text/plain", e.toString());
        }
        if (session.getMethod() != Method.POST || !uri.endsWith("/" + receiverApp)) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "");
        }
        if (uri.startsWith("/install/")) {
            return newFixedLengthResponse(Response.Status.OK, "text/plain", "");
        }
        if (!receiverInstalled) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "");
        }
        launchedUrl = session.getParms().get("url");
        receiverRunning = true;
        playStartedMillis = System.currentTimeMillis();
        transportState = "PLAYING";
        return newFixedLengthResponse(Response.Status.OK, "text/plain", "");
    }

    private void acceptChannel() {
        while (!channel.isClosed()) {
            try {
                Socket client = channel.accept();
                Thread reader = new Thread(() -> serveChannel(client), "tv-stand-in-roku-client");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** The channel's commands come without separators, so each known one is cut from what has come. */
    private void serveChannel(Socket client) {
        String[] commands = {"GET position", "action/stop"};
        StringBuilder received = new StringBuilder();
        byte[] buffer = new byte[512];
        try (Socket socket = client) {
            int n;
            while (!channel.isClosed() && (n = socket.getInputStream().read(buffer)) > 0) {
                received.append(new String(buffer, 0, n, StandardCharsets.US_ASCII));
                for (boolean found = true; found; ) {
                    found = false;
                    for (String command : commands) {
                        if (received.indexOf(command) == 0) {
                            received.delete(0, command.length());
                            found = true;
                            String reply = answer(command);
                            socket.getOutputStream().write(reply.getBytes(StandardCharsets.US_ASCII));
                        }
                    }
                }
            }
        } catch (IOException ignored) {
        }
    }

    private String answer(String command) {
        synchronized (this) {
            rokuRequests.add(command);
        }
        if (command.equals("action/stop")) {
            receiverRunning = false;
            transportState = "STOPPED";
            return "{\"status\":\"STOPPED\"}\n";
        }
        long position = "PLAYING".equals(transportState) ? System.currentTimeMillis() - playStartedMillis : 0;
        return "{\"position\":" + position + ",\"status\":\"" + transportState + "\"}\n";
    }

    private Response avTransport(IHTTPSession session) {
        String soapAction = session.getHeaders().get("soapaction");
        String action = soapAction == null ? "" : soapAction.replace("\"", "");
        action = action.substring(action.indexOf('#') + 1);
        Map<String, String> body = new HashMap<>();
        try {
            session.parseBody(body);
        } catch (Exception e) {
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, "text/plain", e.toString());
        }
        String request = body.get("postData") != null ? body.get("postData") : "";
        synchronized (this) {
            actions.add(action);
        }
        Map<String, String> out = new HashMap<>();
        // Only these five actions are handled; other actions the AVTransport service requires,
        // such as GetMediaInfo, Seek, Next and Previous, get the 401 fault, and arguments such as
        // InstanceID and Speed are ignored.
        switch (action) {
            case "SetAVTransportURI":
                currentUri = unescape(argument(request, "CurrentURI"));
                currentUriMetaData = unescape(argument(request, "CurrentURIMetaData"));
                transportState = "STOPPED";
                break;
            case "Play":
                if (currentUri == null) {
                    return fault(701, "Transition not available");
                }
                playStartedMillis = System.currentTimeMillis();
                transportState = "PLAYING";
                pull(currentUri);
                break;
            case "Stop":
                transportState = currentUri == null ? "NO_MEDIA_PRESENT" : "STOPPED";
                break;
            case "GetTransportInfo":
                out.put("CurrentTransportState", transportState);
                out.put("CurrentTransportStatus", "OK");
                out.put("CurrentSpeed", "1");
                break;
            // The reply leaves out TrackDuration, TrackMetaData, RelCount and AbsCount, which the
            // AVTransport service defines as outputs of this action.
            case "GetPositionInfo":
                long seconds = "PLAYING".equals(transportState) ? (System.currentTimeMillis() - playStartedMillis) / 1000 : 0;
                String time = String.format("%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
                out.put("Track", "1");
                out.put("TrackURI", currentUri != null ? currentUri : "");
                out.put("RelTime", time);
                out.put("AbsTime", time);
                break;
            default:
                return fault(401, "Invalid Action");
        }
        StringBuilder reply = new StringBuilder("<?xml version=\"1.0\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" "
                + "s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body><u:" + action + "Response xmlns:u=\"" + AVTRANSPORT_TYPE + "\">");
        for (Map.Entry<String, String> entry : out.entrySet()) {
            reply.append('<').append(entry.getKey()).append('>').append(entry.getValue()).append("</").append(entry.getKey()).append('>');
        }
        reply.append("</u:").append(action).append("Response></s:Body></s:Envelope>");
        return xml(Response.Status.OK, reply.toString());
    }

    private Response fault(int code, String description) {
        return xml(Response.Status.INTERNAL_ERROR, "<?xml version=\"1.0\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body>"
                + "<s:Fault><faultcode>s:Client</faultcode><faultstring>UPnPError</faultstring><detail>"
                + "<UPnPError xmlns=\"urn:schemas-upnp-org:control-1-0\"><errorCode>" + code + "</errorCode><errorDescription>"
                + description + "</errorDescription></UPnPError></detail></s:Fault></s:Body></s:Envelope>");
    }

    private Response xml(Response.IStatus status, String text) {
        return newFixedLengthResponse(status, "text/xml; charset=\"utf-8\"", text);
    }

    private static String argument(String request, String name) {
        Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(request);
        return m.find() ? m.group(1) : null;
    }

    private static String unescape(String value) {
        return value == null ? null : value.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&");
    }
}
