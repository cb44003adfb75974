package whisper;

import app.core.ProtocolUtil;
import app.discovery.ServiceDescription;
import app.discovery.Device;
import app.discovery.Route;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.thrift.TApplicationException;

import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TMessageType;
import org.apache.thrift.protocol.TType;
import protocol.Protocol;

/**
 * Part of the stand-in for Amazon's WhisperPlay/WhisperLink platform (not served): a Fire TV's
 * install service ("amzn.wp.install") on a free loopback port, answering the calls
 * RemoteInstallerClient sends. getPackageVersion replies the version set in installedVersions
 * (none for an unknown package); install records the product id in installRequests. start()
 * offers it through PlatformManager, lose() takes it away again.
 */
public final class InstallServiceStandIn extends LoopbackServer {
    private static final TField SUCCESS_FIELD = new TField("", TType.STRING, (short) 0);

    public final Device device;
    public final Map<String, String> installedVersions = new ConcurrentHashMap<>();
    public final List<String> installRequests = new CopyOnWriteArrayList<>();

    public InstallServiceStandIn(String name) {
        this.device = new Device(name, UUID.randomUUID().toString());
    }

    public void offer() throws IOException {
        start();
        this.device.putRoute(new Route(getAddress(), getPort()), "inet");
        PlatformManager.getInstance().addRemoteDevice(this.device, new ServiceDescription("amzn.wp.install"));
    }

    public void lose() {
        PlatformManager.getInstance().removeRemoteDevice(this.device);
        stop();
    }

    @Override
    protected boolean call(String serviceId, Protocol in) throws Exception {
        TMessage message = in.readMessageBegin();
        String argument = null;
        in.readStructBegin();
        while (true) {
            TField field = in.readFieldBegin();
            if (field.type == TType.STOP) {
                break;
            }
            if (field.id == 1 && field.type == TType.STRING) {
                argument = in.readString();
            } else {
                ProtocolUtil.skipField(in, field.type);
            }
            in.readFieldEnd();
        }
        in.readStructEnd();
        in.readMessageEnd();
        String result = null;
        if (!"amzn.wp.install".equals(serviceId) || !(message.name.equals("install") || message.name.equals("getPackageVersion"))) {
            in.writeMessageBegin(new TMessage(message.name, TMessageType.EXCEPTION, message.seqid));
            new TApplicationException(TApplicationException.UNKNOWN_METHOD, "Invalid method name: '" + message.name + "'").write(in.protocol);
            in.writeMessageEnd();
            in.getTransport().flush();
            return true;
        }
        if (message.name.equals("install")) {
            // Only the request is recorded and no app is installed, unlike a real Fire TV;
            // installedVersions stays as it was, so getPackageVersion answers as before.
            this.installRequests.add(argument);
        } else {
            result = argument == null ? null : this.installedVersions.get(argument);
        }
        in.writeMessageBegin(new TMessage(message.name, TMessageType.REPLY, message.seqid));
        in.writeStructBegin();
        if (result != null) {
            in.writeFieldBegin(SUCCESS_FIELD);
            in.writeString(result);
            in.writeFieldEnd();
        }
        in.writeFieldStop();
        in.writeStructEnd();
        in.writeMessageEnd();
        in.getTransport().flush();
        return true;
    }
}
