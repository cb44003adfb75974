/*
 * Sends each call as a Thrift CALL message carrying one string argument, flushes it, then blocks
 * reading the reply on the same protocol. sendCall and readReply must run as a pair with nothing
 * between them, because readReply checks the reply's sequence id against the one sendCall last
 * used. Both calls share readReply, which collects the reply's string fields 0 and 1. install
 * treats a present field 1 as failure, while getPackageVersion requires field 0. seqId is shared,
 * unsynchronized state, so calls must not overlap.
 */
package remote;

import com.amazon.whisperplay.service.install.InstallException;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TMessageType;
import org.apache.thrift.protocol.TType;

import app.core.ProtocolUtil;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TMessage;
import protocol.Protocol;
import support.RpcCall;
import support.RpcCallFactory;

/**
 * Blocking Thrift client of the install service: one call at a time on one protocol.
 */
public final class RemoteInstallerClient implements RpcCall, RemoteInstaller {
    /**
     * Both arguments are field 1 of their own call's argument struct, so the two headers are
     * alike.
     */
    public static final TField PRODUCT_ID_FIELD = new TField("", TType.STRING, (short) 1);
    public static final TField PACKAGE_NAME_FIELD = new TField("", TType.STRING, (short) 1);

    public Protocol protocol;
    /**
     * The last sequence id sent. It is pre-incremented, so the first call sends 1, and it wraps to
     * negative after Integer.MAX_VALUE.
     */
    public int seqId;

    public RemoteInstallerClient(Protocol protocol) {
        this.protocol = protocol;
    }

    @Override
    public final void install(String productId) throws TException {
        sendCall("install", PRODUCT_ID_FIELD, productId);
        String[] reply = readReply("install");
        // A present field 1 is what marks failure. A reply with neither field returns normally.
        if (reply[1] != null) {
            throw new InstallException(reply[1]);
        }
    }

    @Override
    public final String getPackageVersion(String packageName) throws TException {
        sendCall("getPackageVersion", PACKAGE_NAME_FIELD, packageName);
        String[] reply = readReply("getPackageVersion");
        // A missing field 0 is an error here, although install accepts a reply that lacks it.
        if (reply[0] == null) {
            throw new TApplicationException(TApplicationException.MISSING_RESULT, "getPackageVersion failed: unknown result");
        }
        return reply[0];
    }

    private void sendCall(String methodName, TField argField, String arg) throws TException {
        this.protocol.writeMessageBegin(new TMessage(methodName, TMessageType.CALL, ++this.seqId));
        this.protocol.writeStructBegin();
        // A null argument writes no field at all, so the server gets a struct with no fields.
        if (arg != null) {
            this.protocol.writeFieldBegin(argField);
            this.protocol.writeString(arg);
            this.protocol.writeFieldEnd();
        }
        this.protocol.writeFieldStop();
        this.protocol.writeStructEnd();
        this.protocol.writeMessageEnd();
        // Flushing sends the buffered call before readReply blocks waiting for the answer.
        this.protocol.transport.flush();
    }

    /**
     * Returns the reply's string fields 0 (the result) and 1 (an install failure message); an
     * exception reply is thrown.
     */
    private String[] readReply(String methodName) throws TException {
        TMessage reply = this.protocol.readMessageBegin();
        // An EXCEPTION reply carries a TApplicationException struct. It is read from the
        // underlying TProtocol, and the message end is consumed before it is thrown.
        if (reply.type == TMessageType.EXCEPTION) {
            TApplicationException error = TApplicationException.readFrom(this.protocol.protocol);
            this.protocol.readMessageEnd();
            throw error;
        }
        // Checked only after the exception case, so an exception reply is thrown as itself
        // whatever its sequence id.
        if (reply.seqid != this.seqId) {
            throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID, methodName + " failed: out of sequence response");
        }
        String[] result = new String[2];
        this.protocol.readStructBegin();
        while (true) {
            TField field = this.protocol.readFieldBegin();
            if (field.type == TType.STOP) {
                break;
            }
            // The id is 0 or 1 here, so it indexes the two-slot array directly; for example, a
            // failure message at id 1 lands in result[1]. A repeated field overwrites the earlier
            // value.
            if ((field.id == 0 || field.id == 1) && field.type == TType.STRING) {
                result[field.id] = this.protocol.readString();
            } else {
                // Other fields, and ids 0 or 1 with a non-string type, are skipped so the next
                // header is read from the right place.
                ProtocolUtil.skipField(this.protocol, field.type);
            }
            this.protocol.readFieldEnd();
        }
        this.protocol.readStructEnd();
        this.protocol.readMessageEnd();
        return result;
    }

    /**
     * Lets code that holds only an RpcCallFactory build one such client per protocol.
     */
    public static final class Factory implements RpcCallFactory {
        @Override
        public final RpcCall create(Protocol protocol) {
            return new RemoteInstallerClient(protocol);
        }
    }
}
