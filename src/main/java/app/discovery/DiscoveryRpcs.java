/*
 * Client-side stubs for two discovery calls over a blocking Thrift-style message exchange. Each
 * call writes a CALL message tagged with the next sequence id, encodes its arguments inline as a
 * struct and flushes the output transport. It then reads the reply from the input protocol on the
 * same thread. An exception reply or a mismatched sequence id becomes a TApplicationException;
 * otherwise the method returns the boolean result field (id 0). The nested Args classes hold only
 * field descriptors, and ServiceEndpointData's descriptors drive the inline encoding of endpoints.
 */
package app.discovery;

import app.core.ProtocolUtil;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TMap;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TMessageType;
import org.apache.thrift.protocol.TType;
import protocol.Protocol;
import support.RpcCall;
import support.RpcCallFactory;

public final class DiscoveryRpcs {

    public static final class RefreshCompleteArgs implements Serializable {

        /**
         * refreshComplete sends only field 1, written as a map of string keys to string values.
         */
        public static final TField MAP_FIELD = new TField("", TType.MAP, (short) 1);
    }

    public static final class ServicesUpdateArgs implements Serializable {

        public static final TField MAP_FIELD = new TField("", TType.MAP, (short) 1);

        public static final TField LIST_FIELD = new TField("", TType.LIST, (short) 2);
    }

    public interface DiscoveryRpcInterface {

        boolean refreshComplete(HashMap<String, String> hashMap);

        boolean servicesUpdate(List<ServiceEndpointData> list, HashMap<String, String> hashMap);
    }

    public static final class DiscoveryRpcClient implements RpcCall, DiscoveryRpcInterface {

        public Protocol inputProtocol;

        public Protocol outputProtocol;

        /**
         * Both methods share this counter and increment it before each send, so a new client's
         * first call uses 1 and its next call uses 2. After Integer.MAX_VALUE it wraps to
         * Integer.MIN_VALUE, which still matches because the request and the check read the same
         * field. Issue one call at a time per instance, since a second call would change this
         * value and the streams mid-exchange.
         */
        public int sequenceId;

        public static final class DiscoveryRpcClientFactory implements RpcCallFactory {
            @Override // support.RpcCallFactory
            public final RpcCall create(Protocol protocol) {
                // Reads and writes go through the same protocol object, so a request and its reply
                // share one connection.
                return new DiscoveryRpcClient(protocol, protocol);
            }
        }

        public DiscoveryRpcClient(Protocol inputProtocol, Protocol outputProtocol) {
            this.inputProtocol = inputProtocol;
            this.outputProtocol = outputProtocol;
        }

        @Override // app.discovery.DiscoveryRpcs.DiscoveryRpcInterface
        public final boolean refreshComplete(HashMap<String, String> map) {
            try {
                this.outputProtocol.writeMessageBegin(new TMessage("refreshComplete", TMessageType.CALL, ++this.sequenceId));
                Protocol output = this.outputProtocol;
                output.writeStructBegin();
                // A null map leaves field 1 out entirely, while an empty map still writes the
                // field with a zero-size map header.
                if (map != null) {
                    output.writeFieldBegin(RefreshCompleteArgs.MAP_FIELD);
                    output.writeMapBegin(new TMap(TType.STRING, TType.STRING, map.size()));
                    for (Map.Entry<String, String> entry : map.entrySet()) {
                        output.writeString(entry.getKey());
                        output.writeString(entry.getValue());
                    }
                    output.writeMapEnd();
                    output.writeFieldEnd();
                }
                output.writeFieldStop();
                output.writeStructEnd();
                this.outputProtocol.writeMessageEnd();
                // The request is flushed before reading, so the whole message is handed to the
                // transport before the thread waits for the reply.
                this.outputProtocol.transport.flush();
                TMessage response = this.inputProtocol.readMessageBegin();
                // Message type 3 carries an exception reply
                if (response.type == TMessageType.EXCEPTION) {
                    // readFrom receives the protocol held in the wrapper's protocol field, and the
                    // message end is consumed before the throw.
                    TApplicationException exception = TApplicationException.readFrom(this.inputProtocol.protocol);
                    this.inputProtocol.readMessageEnd();
                    throw exception;
                } else if (response.seqid != this.sequenceId) {
                    throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID, "refreshComplete failed: out of sequence response");
                } else {
                    // A one-element flag records whether field 0 arrived. If it is still false at
                    // STOP, the server sent no result, and the MISSING_RESULT exception is thrown.
                    boolean[] resultSet = new boolean[1];
                    this.inputProtocol.readStructBegin();
                    boolean result = false;
                    while (true) {
                        TField field = this.inputProtocol.readFieldBegin();
                        byte fieldType = field.type;
                        if (fieldType == 0) {
                            this.inputProtocol.readStructEnd();
                            this.inputProtocol.readMessageEnd();
                            if (resultSet[0]) {
                                return result;
                            }
                            throw new TApplicationException(TApplicationException.MISSING_RESULT, "refreshComplete failed: unknown result");
                        }
                        if (field.id != 0) {
                            ProtocolUtil.skipField(this.inputProtocol, fieldType);
                        } else if (fieldType == 2) {
                            result = this.inputProtocol.readBool();
                            resultSet[0] = true;
                        } else {
                            ProtocolUtil.skipField(this.inputProtocol, fieldType);
                        }
                        this.inputProtocol.readFieldEnd();
                    }
                }
            } catch (Throwable thrown) {
                // Every failure, checked or not, is rethrown unchanged. Callers therefore see
                // TApplicationException or transport errors even though the method declares none.
                throw sneakyThrow(thrown);
            }
        }

        @Override // app.discovery.DiscoveryRpcs.DiscoveryRpcInterface
        public final boolean servicesUpdate(List<ServiceEndpointData> endpoints, HashMap<String, String> map) {
            try {
                boolean nextResult;
                this.outputProtocol.writeMessageBegin(new TMessage("servicesUpdate", TMessageType.CALL, ++this.sequenceId));
                Protocol output = this.outputProtocol;
                output.writeStructBegin();
                if (map != null) {
                    output.writeFieldBegin(ServicesUpdateArgs.MAP_FIELD);
                    output.writeMapBegin(new TMap(TType.STRING, TType.STRING, map.size()));
                    for (Map.Entry<String, String> entry : map.entrySet()) {
                        output.writeString(entry.getKey());
                        output.writeString(entry.getValue());
                    }
                    output.writeMapEnd();
                    output.writeFieldEnd();
                }
                // Each endpoint is encoded here as a struct with up to three fields in id order,
                // and a null member is simply omitted. device and serviceDescription write their
                // own struct bodies inside their fields.
                if (endpoints != null) {
                    output.writeFieldBegin(ServicesUpdateArgs.LIST_FIELD);
                    output.writeListBegin(new TList(TType.STRUCT, endpoints.size()));
                    for (ServiceEndpointData endpoint : endpoints) {
                        output.writeStructBegin();
                        if (endpoint.device != null) {
                            output.writeFieldBegin(ServiceEndpointData.DEVICE_FIELD);
                            endpoint.device.write(output);
                            output.writeFieldEnd();
                        }
                        if (endpoint.serviceDescription != null) {
                            output.writeFieldBegin(ServiceEndpointData.SERVICE_DESCRIPTION_FIELD);
                            endpoint.serviceDescription.write(output);
                            output.writeFieldEnd();
                        }
                        if (endpoint.channelIds != null) {
                            output.writeFieldBegin(ServiceEndpointData.CHANNEL_IDS_FIELD);
                            // Channel ids go out as a list of strings under id 3, and an empty
                            // list is still written with size 0.
                            output.writeListBegin(new TList(TType.STRING, endpoint.channelIds.size()));
                            for (String channelId : endpoint.channelIds) {
                                output.writeString(channelId);
                            }
                            output.writeListEnd();
                            output.writeFieldEnd();
                        }
                        output.writeFieldStop();
                        output.writeStructEnd();
                    }
                    output.writeListEnd();
                    output.writeFieldEnd();
                }
                output.writeFieldStop();
                output.writeStructEnd();
                this.outputProtocol.writeMessageEnd();
                this.outputProtocol.transport.flush();
                TMessage response = this.inputProtocol.readMessageBegin();
                // Message type 3 carries an exception reply
                if (response.type == TMessageType.EXCEPTION) {
                    TApplicationException exception = TApplicationException.readFrom(this.inputProtocol.protocol);
                    this.inputProtocol.readMessageEnd();
                    throw exception;
                } else if (response.seqid != this.sequenceId) {
                    throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID, "servicesUpdate failed: out of sequence response");
                } else {
                    boolean[] resultSet = new boolean[1];
                    this.inputProtocol.readStructBegin();
                    boolean result = false;
                    while (true) {
                        TField field = this.inputProtocol.readFieldBegin();
                        byte fieldType = field.type;
                        if (fieldType == 0) {
                            this.inputProtocol.readStructEnd();
                            this.inputProtocol.readMessageEnd();
                            if (resultSet[0]) {
                                return result;
                            }
                            throw new TApplicationException(TApplicationException.MISSING_RESULT, "servicesUpdate failed: unknown result");
                        }
                        if (field.id != 0) {
                            ProtocolUtil.skipField(this.inputProtocol, fieldType);
                            // nextResult carries the old value forward when a field is skipped, so
                            // only a boolean field 0 changes the value returned.
                            nextResult = result;
                        } else if (fieldType == 2) {
                            nextResult = this.inputProtocol.readBool();
                            resultSet[0] = true;
                        } else {
                            ProtocolUtil.skipField(this.inputProtocol, fieldType);
                            nextResult = result;
                        }
                        this.inputProtocol.readFieldEnd();
                        result = nextResult;
                    }
                }
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        // Rethrows checked protocol exceptions without declaring them
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The cast to the inferred type parameter is unchecked, so the original Throwable
            // escapes as is. The declared RuntimeException return type lets callers write throw
            // sneakyThrow(...) to satisfy the compiler.
            throw (T) thrown;
        }
    }
}
