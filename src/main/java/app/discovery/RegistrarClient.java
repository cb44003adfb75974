/*
 * Sends registrar calls over a Protocol and blocks for each reply. Every sending method writes a
 * CALL message with begin, adds its arguments as struct fields, flushes with end, then reads the
 * answer with readReply. seqId is shared state: it is incremented once per call and checked
 * against the reply, so each call must finish its write and read before the next one starts, and
 * one instance must not serve two callers at once. Methods outside the sent set throw at once
 * without touching the protocol.
 */
package app.discovery;

import app.core.ProtocolUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.thrift.TApplicationException;

import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TMessageType;
import org.apache.thrift.protocol.TType;
import protocol.Protocol;
import support.RpcCall;
import support.RpcCallFactory;

/**
 * Blocking Thrift client of the registrar, one call at a time. Each Registrar method goes
 * out under its own name, the one the registrar's processor answers. The methods this app does not
 * call are not sent.
 */
public final class RegistrarClient implements RpcCall, Registrar {
    /**
     * CALLBACK, QUERY and SERVICE all use id 1 because each is the first argument of a different
     * call.
     */
    public static final TField CALLBACK_FIELD = new TField("", TType.STRUCT, (short) 1);
    public static final TField QUERY_FIELD = new TField("", TType.STRUCT, (short) 1);
    public static final TField SERVICE_FIELD = new TField("", TType.STRUCT, (short) 1);
    public static final TField CHANNELS_FIELD = new TField("", TType.LIST, (short) 2);
    public static final TField REPLACE_FIELD = new TField("", TType.BOOL, (short) 3);

    public Protocol protocol;
    /**
     * Starts at 0, so the first call goes out as 1, and it is never reset.
     */
    public int seqId;

    public RegistrarClient(Protocol protocol) {
        this.protocol = protocol;
    }

    @Override
    public final void addRegistrarListener(DeviceCallback callback) {
        begin("addRegistrarListener");
        // A null callback sends an argument struct with no fields.
        writeCallback(callback);
        end();
        readReply("addRegistrarListener");
    }

    @Override
    public final void removeRegistrarListener(DeviceCallback callback) {
        begin("removeRegistrarListener");
        writeCallback(callback);
        end();
        readReply("removeRegistrarListener");
    }

    @Override
    public final ArrayList getAvailableExplorers() {
        begin("getAvailableExplorers");
        end();
        return readReply("getAvailableExplorers");
    }

    @Override
    public final void searchAll(ServiceDescription service, List<String> ids, boolean replace) {
        begin("searchAll");
        // A null service or id list is left out of the message; replace is a primitive and is
        // always written as field 3.
        if (service != null) {
            this.protocol.writeFieldBegin(SERVICE_FIELD);
            service.write(this.protocol);
            this.protocol.writeFieldEnd();
        }
        if (ids != null) {
            this.protocol.writeFieldBegin(CHANNELS_FIELD);
            this.protocol.writeListBegin(new TList(TType.STRING, ids.size()));
            for (String id : ids) {
                this.protocol.writeString(id);
            }
            this.protocol.writeListEnd();
            this.protocol.writeFieldEnd();
        }
        this.protocol.writeFieldBegin(REPLACE_FIELD);
        this.protocol.writeBool(replace);
        this.protocol.writeFieldEnd();
        end();
        // The reply value is dropped, but an exception reply or a wrong sequence id still throws
        // to the caller.
        readReply("searchAll");
    }

    @Override
    public final ArrayList getKnownDevices(ServiceQuery query) {
        begin("getKnownDevices");
        if (query != null) {
            this.protocol.writeFieldBegin(QUERY_FIELD);
            query.write(this.protocol);
            this.protocol.writeFieldEnd();
        }
        end();
        return readReply("getKnownDevices");
    }

    private void writeCallback(DeviceCallback callback) {
        if (callback != null) {
            this.protocol.writeFieldBegin(CALLBACK_FIELD);
            callback.write(this.protocol);
            this.protocol.writeFieldEnd();
        }
    }

    private void begin(String methodName) {
        // Pre-incrementing makes the new id the one readReply compares against; for example, after
        // two calls seqId is 2, and the third call is sent and checked as 3.
        this.protocol.writeMessageBegin(new TMessage(methodName, TMessageType.CALL, ++this.seqId));
        this.protocol.writeStructBegin();
    }

    /**
     * Closes the argument struct and the message, then flushes so the whole request is pushed out
     * before the blocking read that follows.
     */
    private void end() {
        this.protocol.writeFieldStop();
        this.protocol.writeStructEnd();
        this.protocol.writeMessageEnd();
        try {
            this.protocol.transport.flush();
        } catch (Exception e) {
            // A checked exception from flush is rethrown as it is, without being declared.
            throw sneakyThrow(e);
        }
    }

    /**
     * Reads a reply; its field 0, when present, is a list of strings or of Device structs.
     */
    private ArrayList readReply(String methodName) {
        TMessage reply = this.protocol.readMessageBegin();
        try {
            // An exception reply is read in full, message end included, before it is thrown.
            if (reply.type == TMessageType.EXCEPTION) {
                TApplicationException error = TApplicationException.readFrom(this.protocol.protocol);
                this.protocol.readMessageEnd();
                throw error;
            }
            if (reply.seqid != this.seqId) {
                throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID, methodName + " failed: out of sequence response");
            }
        } catch (Exception e) {
            throw sneakyThrow(e);
        }
        // Stays null when the reply has no list in field 0, which is what void calls see.
        ArrayList result = null;
        this.protocol.readStructBegin();
        while (true) {
            TField field = this.protocol.readFieldBegin();
            if (field.type == TType.STOP) {
                break;
            }
            // Field 0 is the result slot of a Thrift reply; any other field is skipped by its type
            // and leaves result unchanged.
            if (field.id == 0 && field.type == TType.LIST) {
                TList list = this.protocol.readListBegin();
                result = new ArrayList(list.size);
                for (int i = 0; i < list.size; i++) {
                    // Element type 12 is TType.STRUCT and is read as a Device; every other element
                    // type is read as a string.
                    if (list.elemType == 12) {
                        Device device = new Device();
                        device.read(this.protocol);
                        result.add(device);
                    } else {
                        result.add(this.protocol.readString());
                    }
                }
                this.protocol.readListEnd();
            } else {
                ProtocolUtil.skipField(this.protocol, field.type);
            }
            this.protocol.readFieldEnd();
        }
        this.protocol.readStructEnd();
        this.protocol.readMessageEnd();
        return result;
    }

    // Rethrows checked protocol exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Every call this client does not send uses this, so those calls fail before anything is
     * written and seqId stays unchanged.
     */
    private static UnsupportedOperationException notSent(String name) {
        return new UnsupportedOperationException(name + " is not sent by this client");
    }

    @Override
    public final List<ServiceDescription> getServicesByDevice(Device device) {
        throw notSent("getServicesByDevice");
    }

    @Override
    public final ArrayList getLocalRegisteredServices() {
        throw notSent("getLocalRegisteredServices");
    }

    @Override
    public final void setDiscoverable(int type, List services, boolean enabled) {
        throw notSent("setDiscoverable");
    }

    @Override
    public final ServiceDescription registerService(ServiceDescription service, List<String> ids) {
        throw notSent("registerService");
    }

    @Override
    public final void verifyConnectivity(List<Device> devices) {
        throw notSent("verifyConnectivity");
    }

    @Override
    public final void search(ServiceDescription service, List<String> ids) {
        throw notSent("search");
    }

    @Override
    public final String getAppId(String id) {
        throw notSent("getAppId");
    }

    @Override
    public final ConnectionInfo getConnectionInfo2(String sid) {
        throw notSent("getConnectionInfo2");
    }

    @Override
    public final void registerDataExporter(ServiceDescription service, List<String> ids) {
        throw notSent("registerDataExporter");
    }

    @Override
    public final ArrayList getDevicesAndAllExplorerRoutes() {
        throw notSent("getDevicesAndAllExplorerRoutes");
    }

    @Override
    public final void cancelSearch(ArrayList services) {
        throw notSent("cancelSearch");
    }

    @Override
    public final void whisperlinkConsumerInit(String connInfo) {
        throw notSent("whisperlinkConsumerInit");
    }

    @Override
    public final void deregisterService(ServiceDescription service) {
        throw notSent("deregisterService");
    }

    @Override
    public final void deregisterDataExporter(ServiceDescription service) {
        throw notSent("deregisterDataExporter");
    }

    @Override
    public final ArrayList getFilteredServices(ServiceQuery query) {
        throw notSent("getFilteredServices");
    }

    @Override
    public final DeviceCallback registerCallback(String device, String commChannelId, int connType, short flags, int timeout) {
        throw notSent("registerCallback");
    }

    @Override
    public final void deregisterCallback(DeviceCallback callback) {
        throw notSent("deregisterCallback");
    }

    @Override
    public final void clearDiscoveredCache() {
        throw notSent("clearDiscoveredCache");
    }

    @Override
    public final Device getDevice(String uuid) {
        throw notSent("getDevice");
    }

    @Override
    public final ConnectionInfo getConnectionInfo(String id) {
        throw notSent("getConnectionInfo");
    }

    @Override
    public final ArrayList getAllServices() {
        throw notSent("getAllServices");
    }

    /**
     * Creates a new client for each Protocol, each with its own seqId counting from 0.
     */
    public static final class Factory implements RpcCallFactory {
        @Override
        public final RpcCall create(Protocol protocol) {
            return new RegistrarClient(protocol);
        }
    }
}
