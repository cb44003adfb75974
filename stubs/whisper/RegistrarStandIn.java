package whisper;

import app.binaryprotocol.BinaryProtocol;
import app.core.ProtocolUtil;
import app.discovery.ServiceDescription;
import app.discovery.Device;
import app.discovery.DeviceCallback;
import app.discovery.Route;
import app.discovery.ServiceQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.transport.TSocket;

import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TMessageType;
import org.apache.thrift.protocol.TType;
import protocol.Protocol;

/**
 * Part of the stand-in for Amazon's WhisperPlay/WhisperLink platform (not served): the registrar
 * ("amzn.reg"). It answers the calls RegistrarClient sends (addRegistrarListener,
 * removeRegistrarListener, getAvailableExplorers, searchAll, getKnownDevices) and calls its
 * listeners back (DeviceCallback.Processor's calls) when PlatformManager's remote devices change.
 */
public final class RegistrarStandIn extends LoopbackServer {
    private static final TField RESULT_FIELD = new TField("", TType.LIST, (short) 0);

    private final PlatformManager platform;
    public final List<DeviceCallback> listeners = new CopyOnWriteArrayList<>();

    public RegistrarStandIn(PlatformManager platform) {
        this.platform = platform;
    }

    @Override
    protected boolean call(String serviceId, Protocol in) throws Exception {
        TMessage message = in.readMessageBegin();
        DeviceCallback callback = null;
        ServiceQuery query = null;
        in.readStructBegin();
        while (true) {
            TField field = in.readFieldBegin();
            if (field.type == TType.STOP) {
                break;
            }
            if (field.id == 1 && field.type == TType.STRUCT && message.name.endsWith("RegistrarListener")) {
                callback = new DeviceCallback();
                callback.read(in);
            } else if (field.id == 1 && field.type == TType.STRUCT && message.name.equals("getKnownDevices")) {
                query = new ServiceQuery();
                query.read(in);
            } else {
                ProtocolUtil.skipField(in, field.type);
            }
            in.readFieldEnd();
        }
        in.readStructEnd();
        in.readMessageEnd();
        if (!"amzn.reg".equals(serviceId)) {
            return reply(in, message, null, new TApplicationException(TApplicationException.UNKNOWN_METHOD, "No service " + serviceId));
        }
        switch (message.name) {
            case "addRegistrarListener":
                this.listeners.add(callback);
                return reply(in, message, null, null);
            case "removeRegistrarListener":
                this.listeners.remove(callback);
                return reply(in, message, null, null);
            case "searchAll":
                return reply(in, message, null, null);
            case "getAvailableExplorers":
                List<String> explorers = new ArrayList<>();
                explorers.add("inet");
                return reply(in, message, explorers, null);
            case "getKnownDevices":
                List<Device> devices = new ArrayList<>();
                synchronized (this.platform) {
                    for (Map.Entry<Device, ServiceDescription> entry : this.platform.remoteDevices.entrySet()) {
                        if (query == null || query.serviceName == null || query.serviceName.equals(entry.getValue().serviceId)) {
                            devices.add(entry.getKey());
                        }
                    }
                }
                return reply(in, message, devices, null);
            default:
                return reply(in, message, null, new TApplicationException(TApplicationException.UNKNOWN_METHOD, "Invalid method name: '" + message.name + "'"));
        }
    }

    private static boolean reply(Protocol out, TMessage message, List<?> result, TApplicationException error) throws Exception {
        if (error != null) {
            out.writeMessageBegin(new TMessage(message.name, TMessageType.EXCEPTION, message.seqid));
            error.write(out.protocol);
        } else {
            out.writeMessageBegin(new TMessage(message.name, TMessageType.REPLY, message.seqid));
            out.writeStructBegin();
            if (result != null) {
                out.writeFieldBegin(RESULT_FIELD);
                boolean strings = result.isEmpty() || result.get(0) instanceof String;
                out.writeListBegin(new TList(strings ? TType.STRING : TType.STRUCT, result.size()));
                for (Object item : result) {
                    if (item instanceof String) {
                        out.writeString((String) item);
                    } else {
                        ((Device) item).write(out);
                    }
                }
                out.writeListEnd();
                out.writeFieldEnd();
            }
            out.writeFieldStop();
            out.writeStructEnd();
        }
        out.writeMessageEnd();
        out.getTransport().flush();
        return true;
    }

    /**
     * Calls method(device, service, "inet") on every listener, each over its own connection.
     */
    public void notifyListeners(String method, Device device, ServiceDescription service) {
        for (DeviceCallback listener : this.listeners) {
            Route route = listener.device.routes.get("inet");
            TSocket socket = new TSocket(route.address, route.port, 5000);
            try {
                socket.open();
                Protocol protocol = new BinaryProtocol(socket);
                protocol.writeString(listener.callbackService.serviceId);
                protocol.writeMessageBegin(new TMessage(method, TMessageType.CALL, 1));
                protocol.writeStructBegin();
                protocol.writeFieldBegin(DeviceCallback.ARG_DEVICE_FIELD);
                device.write(protocol);
                protocol.writeFieldEnd();
                protocol.writeFieldBegin(DeviceCallback.ARG_DESCRIPTION_FIELD);
                service.write(protocol);
                protocol.writeFieldEnd();
                protocol.writeFieldBegin(DeviceCallback.ARG_CHANNEL_FIELD);
                protocol.writeString("inet");
                protocol.writeFieldEnd();
                protocol.writeFieldStop();
                protocol.writeStructEnd();
                protocol.writeMessageEnd();
                socket.flush();
                protocol.readMessageBegin();
                protocol.readStructBegin();
                while (protocol.readFieldBegin().type != 0) {
                    protocol.readFieldEnd();
                }
                protocol.readStructEnd();
                protocol.readMessageEnd();
            } catch (Exception e) {
                // a listener that is gone misses the event
            } finally {
                socket.close();
            }
        }
    }
}
