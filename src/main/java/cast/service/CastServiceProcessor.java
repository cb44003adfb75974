/*
 * Serves three roles from one object, chosen by the type of the object held in delegate. As a
 * request processor it reads one Thrift-style message per call, matches its name to a Registrar
 * method, decodes the arguments, calls the delegate, and writes back a REPLY that carries the same
 * name and sequence id. Unknown names get an UNKNOWN_METHOD exception reply, and protocol errors
 * get a PROTOCOL_ERROR reply. As an analytics listener it forwards error bundles to an
 * AnalyticsBridge. As a cast session listener it notifies transfer callbacks and finishes a
 * TransferManager's transfer when a session ends or starts.
 */
package cast.service;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.cast.SessionState;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.SessionTransferCallback;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.internal.Logger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TProtocolException;

import analytics.AnalyticsBridge;
import analytics.AnalyticsListener;

import app.discovery.ServiceDescription;
import app.discovery.Device;
import app.discovery.DeviceCallback;
import app.discovery.DeviceServiceInfo;
import app.discovery.Registrar;
import app.discovery.ExchangeDeviceServicesArgs;
import registrar.GetAllServicesResult;
import registrar.GetAppIdResult;
import registrar.GetAvailableExplorersResult;
import registrar.GetConnectionInfo2Result;
import registrar.GetFilteredServicesResult;
import registrar.GetKnownDevicesResult;
import registrar.GetLocalRegisteredServicesResult;
import app.discovery.GetLocalServiceArgs;
import registrar.RegisterCallbackArgs;
import registrar.RegisterDataExporterArgs;
import registrar.RegisterServiceArgs;
import registrar.RegisterServiceResult;
import app.discovery.RegisterUserListenerArgs;
import registrar.SearchAllArgs;
import registrar.SearchArgs;
import app.discovery.ServiceQuery;
import app.discovery.ConnectionInfo;
import registrar.SetDiscoverableArgs;
import registrar.VerifyConnectivityArgs;

import results.GetDeviceResult;
import results.GetDevicesAndAllExplorerRoutesResult;

import rpc.RequestProcessor;

import app.core.ProtocolUtil;

import transfer.TransferManager;

import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TMessageType;
import org.apache.thrift.protocol.TType;
import protocol.Protocol;

/**
 * Shared callback class: depending on the delegate it dispatches registrar calls,
 * forwards analytics errors or reacts to cast session changes.
 */
public final class CastServiceProcessor implements RequestProcessor, SessionManagerListener<CastSession>, AnalyticsListener {
    /**
     * The single collaborator for all three roles, typed Object because each role casts it when a
     * call arrives: dispatch casts it to Registrar, onAnalyticsEvent to AnalyticsBridge, and the
     * session callbacks to TransferManager. The field is public and not final, so whatever object
     * it holds at call time decides whether a cast succeeds; a mismatched type throws
     * ClassCastException in the method that casts it.
     */
    public Object delegate;

    /**
     * Stores any delegate without checking it. An instance built here with, say, an
     * AnalyticsBridge works for onAnalyticsEvent, but it fails with ClassCastException as soon as
     * a registrar message or a session callback reaches it.
     */
    public CastServiceProcessor(Object delegate) {
        this.delegate = delegate;
    }

    /**
     * Does the same as the general constructor and stores into the same field. A call with a
     * TransferManager argument picks this overload because TransferManager is more specific than
     * Object, so the result is identical either way.
     */
    public CastServiceProcessor(TransferManager transferManager) {
        this.delegate = transferManager;
    }

    /**
     * Entry point required by RequestProcessor. It only forwards both protocols to dispatch, so
     * its return value and thrown exceptions are exactly those of dispatch.
     */
    @Override
    public final boolean process(final Protocol inProtocol, final Protocol outProtocol) throws TException {
        return this.dispatch(inProtocol, outProtocol);
    }

    /**
     * Handles one message per call. The branches test the name with exact, case-sensitive equals
     * in a fixed order, and each known branch ends with return, so at most one runs. A known
     * branch reads the arguments, finishes the input message, calls the delegate, writes the reply
     * and flushes. Handled and unknown names both return true; only a caught TProtocolException
     * returns false. Any other TException or runtime exception, whether from reading, the delegate
     * or writing, leaves the method without the catch block's reply.
     */
    public final boolean dispatch(final Protocol inProtocol, final Protocol outProtocol) throws TException {
        // The header is read before the try, so a TProtocolException thrown while reading the
        // header itself is not answered with an exception reply and reaches the caller directly.
        final TMessage message = inProtocol.readMessageBegin();
        // Kept so that every reply, including the protocol-error reply in the catch block, echoes
        // the request's sequence id and the client can pair the reply with its request.
        final int seqId = message.seqid;
        try {
            // The generated RegisterServiceArgs struct reads the whole argument struct up to its
            // STOP marker. readMessageEnd must come next, before any output is written, so the
            // input is positioned at the following message.
            if (message.name.equals("registerService")) {
                final RegisterServiceArgs registerServiceArgs = new RegisterServiceArgs();
                registerServiceArgs.read(inProtocol);
                inProtocol.readMessageEnd();
                // The returned description becomes the reply's success field. A null result writes
                // no field at all, which leaves the reply as an empty struct.
                final ServiceDescription registeredService = ((Registrar) this.delegate).registerService(registerServiceArgs.description, registerServiceArgs.ids);
                // Every reply in this method follows the same order: message begin, struct begin,
                // optional success field, field stop, struct end, message end, then flush.
                outProtocol.writeMessageBegin(new TMessage("registerService", TMessageType.REPLY, seqId));
                outProtocol.writeStructBegin();
                // The success field is written only for a non-null result; writeFieldStop below
                // closes the struct in both cases.
                if (registeredService != null) {
                    outProtocol.writeFieldBegin(RegisterServiceResult.SUCCESS_FIELD);
                    registeredService.write(outProtocol);
                    outProtocol.writeFieldEnd();
                }
                // The STOP marker is what tells the reader that the result struct has no more
                // fields, so it is written even when no field came before it.
                outProtocol.writeFieldStop();
                outProtocol.writeStructEnd();
                outProtocol.writeMessageEnd();
                // Flushing pushes the buffered reply onto the transport before the method returns.
                // Every branch flushes as its last step.
                outProtocol.getTransport().flush();
                return true;
            }
            // Here the arguments are parsed by hand. Fields are read until STOP, and only field id
            // 1 with type STRUCT is decoded. Any other id, or id 1 with another wire type, is
            // skipped according to its type, so parsing resumes cleanly at the next field.
            if (message.name.equals("deregisterService")) {
                inProtocol.readStructBegin();
                // Stays null when field 1 is missing or is not a struct, and that null is passed
                // to deregisterService as is. When field 1 appears twice, the later value replaces
                // the earlier one.
                ServiceDescription callbackService = null;
                while (true) {
                    final TField field = inProtocol.readFieldBegin();
                    final byte type = field.type;
                    if (type == TType.STOP) {
                        break;
                    }
                    // Unknown field ids are skipped rather than rejected, so callers may send
                    // extra fields without breaking this parser.
                    if (field.id != 1) {
                        ProtocolUtil.skipField(inProtocol, type);
                    } else if (type == TType.STRUCT) {
                        callbackService = new ServiceDescription();
                        callbackService.read(inProtocol);
                    } else {
                        ProtocolUtil.skipField(inProtocol, type);
                    }
                    // readFieldEnd is called after every field, whether it was decoded or skipped,
                    // so the protocol's begin and end calls stay paired.
                    inProtocol.readFieldEnd();
                }
                inProtocol.readStructEnd();
                inProtocol.readMessageEnd();
                ((Registrar) this.delegate).deregisterService(callbackService);
                // deregisterService returns nothing, so the reply is an empty struct that only
                // confirms the call ran without throwing.
                outProtocol.writeMessageBegin(new TMessage("deregisterService", TMessageType.REPLY, seqId));
                outProtocol.writeStructBegin();
                outProtocol.writeFieldStop();
                outProtocol.writeStructEnd();
                outProtocol.writeMessageEnd();
                outProtocol.getTransport().flush();
                return true;
            }
            // The five decoded fields are passed to registerCallback by position: device,
            // commChannelId, connType, flags and timeout.
            if (message.name.equals("registerCallback")) {
                final RegisterCallbackArgs registerCallbackArgs = new RegisterCallbackArgs();
                registerCallbackArgs.read(inProtocol);
                inProtocol.readMessageEnd();
                final DeviceCallback deviceCallback = ((Registrar) this.delegate).registerCallback(registerCallbackArgs.device, registerCallbackArgs.commChannelId, registerCallbackArgs.connType, registerCallbackArgs.flags, registerCallbackArgs.timeout);
                outProtocol.writeMessageBegin(new TMessage("registerCallback", TMessageType.REPLY, seqId));
                outProtocol.writeStructBegin();
                if (deviceCallback != null) {
                    // The field header is taken from RegisterUserListenerArgs.SUCCESS_FIELD, so
                    // the id and type written are whatever that descriptor holds, and the client
                    // must decode the DeviceCallback struct under that id.
                    outProtocol.writeFieldBegin(RegisterUserListenerArgs.SUCCESS_FIELD);
                    deviceCallback.write(outProtocol);
                    outProtocol.writeFieldEnd();
                }
                outProtocol.writeFieldStop();
                outProtocol.writeStructEnd();
                outProtocol.writeMessageEnd();
                outProtocol.getTransport().flush();
                return true;
            }
            // Uses the same parsing rules as deregisterService, except that field 1 is decoded as
            // a DeviceCallback struct.
            if (message.name.equals("deregisterCallback")) {
                inProtocol.readStructBegin();
                // Stays null unless field 1 is a struct, and that null is then passed to
                // deregisterCallback.
                DeviceCallback deviceCallback = null;
                while (true) {
                    final TField field = inProtocol.readFieldBegin();
                    final byte type = field.type;
                    if (type == TType.STOP) {
                        break;
                    }
                    if (field.id != 1) {
                        ProtocolUtil.skipField(inProtocol, type);
                    } else if (type == TType.STRUCT) {
                        deviceCallback = new DeviceCallback();
                        deviceCallback.read(inProtocol);
                    } else {
                        ProtocolUtil.skipField(inProtocol, type);
                    }
                    inProtocol.readFieldEnd();
                }
                inProtocol.readStructEnd();
                inProtocol.readMessageEnd();
                ((Registrar) this.delegate).deregisterCallback(deviceCallback);
                outProtocol.writeMessageBegin(new TMessage("deregisterCallback", TMessageType.REPLY, seqId));
                outProtocol.writeStructBegin();
                outProtocol.writeFieldStop();
                outProtocol.writeStructEnd();
                outProtocol.writeMessageEnd();
                outProtocol.getTransport().flush();
                return true;
            }
            // No arguments are expected. Every field present is skipped until STOP, so a request
            // that carries unexpected fields is still accepted.
            if (message.name.equals("getLocalRegisteredServices")) {
                inProtocol.readStructBegin();
                while (true) {
                    final TField field = inProtocol.readFieldBegin();
                    if (field.type == TType.STOP) {
                        break;
                    }
                    ProtocolUtil.skipField(inProtocol, field.type);
                    inProtocol.readFieldEnd();
                }
                inProtocol.readStructEnd();
                inProtocol.readMessageEnd();
                // A null list leaves out the success field, while an empty list writes the field
                // with a zero-length list, so the client can tell the two cases apart.
                final List<ServiceDescription> localServices = ((Registrar) this.delegate).getLocalRegisteredServices();
                outProtocol.writeMessageBegin(new TMessage("getLocalRegisteredServices", TMessageType.REPLY, seqId));
                outProtocol.writeStructBegin();
                if (localServices != null) {
                    outProtocol.writeFieldBegin(GetLocalRegisteredServicesResult.SUCCESS_FIELD);
                    // The list header records the element type STRUCT and the size taken before
                    // iterating, and exactly that many elements must follow. For example, three
                    // services produce a header of size 3 followed by three struct writes.
                    outProtocol.writeListBegin(new TList(TType.STRUCT, localServices.size()));
                    final Iterator<ServiceDescription> iterator = localServices.iterator();
                    while (iterator.hasNext()) {
                        iterator.next().write(outProtocol);
                    }
                    outProtocol.writeListEnd();
                    outProtocol.writeFieldEnd();
                }
                outProtocol.writeFieldStop();
                outProtocol.writeStructEnd();
                outProtocol.writeMessageEnd();
                outProtocol.getTransport().flush();
                return true;
            }
            // search, like searchAll below, reads a generated args struct and returns nothing, so
            // its reply is always an empty struct.
            if (message.name.equals("search")) {
                final SearchArgs searchArgs = new SearchArgs();
                searchArgs.read(inProtocol);
                inProtocol.readMessageEnd();
                ((Registrar) this.delegate).search(searchArgs.description, searchArgs.ids);
                outProtocol.writeMessageBegin(new TMessage("search", TMessageType.REPLY, seqId));
                outProtocol.writeStructBegin();
                outProtocol.writeFieldStop();
                outProtocol.writeStructEnd();
                outProtocol.writeMessageEnd();
                outProtocol.getTransport().flush();
                return true;
            }
            // searchAll passes the replace flag in addition to the description and ids that search
            // takes.
            if (message.name.equals("searchAll")) {
                final SearchAllArgs searchAllArgs = new SearchAllArgs();
                searchAllArgs.read(inProtocol);
                inProtocol.readMessageEnd();
                ((Registrar) this.delegate).searchAll(searchAllArgs.description, searchAllArgs.ids, searchAllArgs.replace);
                outProtocol.writeMessageBegin(new TMessage("searchAll", TMessageType.REPLY, seqId));
                outProtocol.writeStructBegin();
                outProtocol.writeFieldStop();
                outProtocol.writeStructEnd();
                outProtocol.writeMessageEnd();
                outProtocol.getTransport().flush();
                return true;
            }
            // The only argument is field 1 as a LIST. Each of its listInfo.size elements is read
            // with readString, in wire order.
            if (message.name.equals("cancelSearch")) {
                inProtocol.readStructBegin();
                // Stays null when field 1 is missing or is not a list. A list of size 0 instead
                // produces a non-null empty ArrayList, so cancelSearch can receive either null or
                // an empty list.
                ArrayList<String> list = null;
                while (true) {
                    final TField field = inProtocol.readFieldBegin();
                    final byte type = field.type;
                    if (type == TType.STOP) {
                        break;
                    }
                    if (field.id != 1) {
                        ProtocolUtil.skipField(inProtocol, type);
                    } else if (type == TType.LIST) {
                        final TList listInfo = inProtocol.readListBegin();
                        // Presized to the element count in the header. For example, a size of 4
                        // gives capacity 4 followed by four readString calls.
                        list = new ArrayList<String>(listInfo.size);
                        for (int i = 0; i < listInfo.size; ++i) {
                            list.add(inProtocol.readString());
                        }
                        // readListEnd closes the list before readFieldEnd closes the field that
                        // contains it.
                        inProtocol.readListEnd();
                    } else {
                        ProtocolUtil.skipField(inProtocol, type);
                    }
                    inProtocol.readFieldEnd();
                }
                inProtocol.readStructEnd();
                inProtocol.readMessageEnd();
                ((Registrar) this.delegate).cancelSearch(list);
                outProtocol.writeMessageBegin(new TMessage("cancelSearch", TMessageType.REPLY, seqId));
                outProtocol.writeStructBegin();
                outProtocol.writeFieldStop();
                outProtocol.writeStructEnd();
                outProtocol.writeMessageEnd();
                outProtocol.getTransport().flush();
                return true;
            }
            // Parsed exactly like deregisterCallback: field 1 is read as a DeviceCallback struct,
            // or stays null when absent, and the reply is empty.
            if (message.name.equals("addRegistrarListener")) {
                inProtocol.readStructBegin();
                DeviceCallback deviceCallback = null;
                while (true) {
                    final TField field = inProtocol.readFieldBegin();
                    final byte type = field.type;
                    if (type == TType.STOP) {
                        break;
                    }
                    if (field.id != 1) {
                        ProtocolUtil.skipField(inProtocol, type);
                    } else if (type == TType.STRUCT) {
                        deviceCallback = new DeviceCallback();
                        deviceCallback.read(inProtocol);
                    } else {
                        ProtocolUtil.skipField(inProtocol, type);
                    }
                    inProtocol.readFieldEnd();
                }
                inProtocol.readStructEnd();
                inProtocol.readMessageEnd();
                ((Registrar) this.delegate).addRegistrarListener(deviceCallback);
                outProtocol.writeMessageBegin(new TMessage("addRegistrarListener", TMessageType.REPLY, seqId));
                outProtocol.writeStructBegin();
                outProtocol.writeFieldStop();
                outProtocol.writeStructEnd();
                outProtocol.writeMessageEnd();
                outProtocol.getTransport().flush();
                return true;
            }
            // Parses its arguments and replies in the same way as addRegistrarListener, but calls
            // removeRegistrarListener.
            if (message.name.equals("removeRegistrarListener")) {
                inProtocol.readStructBegin();
                DeviceCallback deviceCallback = null;
                while (true) {
                    final TField field = inProtocol.readFieldBegin();
                    final byte type = field.type;
                    if (type == TType.STOP) {
                        break;
                    }
                    if (field.id != 1) {
                        ProtocolUtil.skipField(inProtocol, type);
                    } else if (type == TType.STRUCT) {
                        deviceCallback = new DeviceCallback();
                        deviceCallback.read(inProtocol);
                    } else {
                        ProtocolUtil.skipField(inProtocol, type);
                    }
                    inProtocol.readFieldEnd();
                }
                inProtocol.readStructEnd();
                inProtocol.readMessageEnd();
                ((Registrar) this.delegate).removeRegistrarListener(deviceCallback);
                outProtocol.writeMessageBegin(new TMessage("removeRegistrarListener", TMessageType.REPLY, seqId));
                outProtocol.writeStructBegin();
                outProtocol.writeFieldStop();
                outProtocol.writeStructEnd();
                outProtocol.writeMessageEnd();
                outProtocol.getTransport().flush();
                return true;
            }
            // Field 1 is decoded as a ServiceQuery struct. A request without it passes a null
            // query to getKnownDevices.
            if (message.name.equals("getKnownDevices")) {
                inProtocol.readStructBegin();
                ServiceQuery query = null;
                while (true) {
                    final TField field = inProtocol.readFieldBegin();
                    final byte type = field.type;
                    if (type == TType.STOP) {
                        break;
                    }
                    if (field.id != 1) {
                        ProtocolUtil.skipField(inProtocol, type);
                    } else if (type == TType.STRUCT) {
                        query = new ServiceQuery();
                        query.read(inProtocol);
                    } else {
                        ProtocolUtil.skipField(inProtocol, type);
                    }
                    inProtocol.readFieldEnd();
                }
                inProtocol.readStructEnd();
                inProtocol.readMessageEnd();
                // The Device list is encoded like the service lists: no field when the result is
                // null, otherwise a STRUCT list header followed by one write per device.
                final List<Device> knownDevices = ((Registrar) this.delegate).getKnownDevices(query);
                outProtocol.writeMessageBegin(new TMessage("getKnownDevices", TMessageType.REPLY, seqId));
                outProtocol.writeStructBegin();
                if (knownDevices != null) {
                    outProtocol.writeFieldBegin(GetKnownDevicesResult.SUCCESS_FIELD);
                    outProtocol.writeListBegin(new TList(TType.STRUCT, knownDevices.size()));
                    final Iterator<Device> iterator = knownDevices.iterator();
                    while (iterator.hasNext()) {
                        iterator.next().write(outProtocol);
                    }
                    outProtocol.writeListEnd();
                    outProtocol.writeFieldEnd();
                }
                outProtocol.writeFieldStop();
                outProtocol.writeStructEnd();
                outProtocol.writeMessageEnd();
                outProtocol.getTransport().flush();
                return true;
            }
            // verifyConnectivity receives the devices field from the generated args struct, and
            // its reply carries no result.
            if (message.name.equals("verifyConnectivity")) {
                final VerifyConnectivityArgs verifyConnectivityArgs = new VerifyConnectivityArgs();
                verifyConnectivityArgs.read(inProtocol);
                inProtocol.readMessageEnd();
                ((Registrar) this.delegate).verifyConnectivity(verifyConnectivityArgs.devices);
                outProtocol.writeMessageBegin(new TMessage("verifyConnectivity", TMessageType.REPLY, seqId));
                outProtocol.writeStructBegin();
                outProtocol.writeFieldStop();
                outProtocol.writeStructEnd();
                outProtocol.writeMessageEnd();
                outProtocol.getTransport().flush();
                return true;
            }
            // Parses the ServiceQuery argument in the same way as getKnownDevices, but replies
            // with a list of ServiceDescription.
            if (message.name.equals("getFilteredServices")) {
                inProtocol.readStructBegin();
                ServiceQuery query = null;
                while (true) {
                    final TField field = inProtocol.readFieldBegin();
                    final byte type = field.type;
                    if (type == TType.STOP) {
                        break;
                    }
                    if (field.id != 1) {
                        ProtocolUtil.skipField(inProtocol, type);
                    } else if (type == TType.STRUCT) {
                        query = new ServiceQuery();
                        query.read(inProtocol);
                    } else {
                        ProtocolUtil.skipField(inProtocol, type);
                    }
                    inProtocol.readFieldEnd();
                }
                inProtocol.readStructEnd();
                inProtocol.readMessageEnd();
                // A null result leaves out the success field; an empty result writes a list of
                // size 0.
                final List<ServiceDescription> filteredServices = ((Registrar) this.delegate).getFilteredServices(query);
                outProtocol.writeMessageBegin(new TMessage("getFilteredServices", TMessageType.REPLY, seqId));
                outProtocol.writeStructBegin();
                if (filteredServices != null) {
                    outProtocol.writeFieldBegin(GetFilteredServicesResult.SUCCESS_FIELD);
                    outProtocol.writeListBegin(new TList(TType.STRUCT, filteredServices.size()));
                    final Iterator<ServiceDescription> iterator = filteredServices.iterator();
                    while (iterator.hasNext()) {
                        iterator.next().write(outProtocol);
                    }
                    outProtocol.writeListEnd();
                    outProtocol.writeFieldEnd();
                }
                outProtocol.writeFieldStop();
                outProtocol.writeStructEnd();
                outProtocol.writeMessageEnd();
                outProtocol.getTransport().flush();
                return true;
            }
            // No arguments are expected; any fields sent are skipped. The result is a list of
            // DeviceServiceInfo structs.
            if (message.name.equals("getAllServices")) {
                inProtocol.readStructBegin();
                while (true) {
                    final TField field = inProtocol.readFieldBegin();
                    if (field.type == TType.STOP) {
                        break;
                    }
                    ProtocolUtil.skipField(inProtocol, field.type);
                    inProtocol.readFieldEnd();
                }
                inProtocol.readStructEnd();
                inProtocol.readMessageEnd();
                final List<DeviceServiceInfo> allServices = ((Registrar) this.delegate).getAllServices();
                outProtocol.writeMessageBegin(new TMessage("getAllServices", TMessageType.REPLY, seqId));
                outProtocol.writeStructBegin();
                if (allServices != null) {
                    outProtocol.writeFieldBegin(GetAllServicesResult.SUCCESS_FIELD);
                    outProtocol.writeListBegin(new TList(TType.STRUCT, allServices.size()));
                    final Iterator<DeviceServiceInfo> iterator = allServices.iterator();
                    while (iterator.hasNext()) {
                        iterator.next().write(outProtocol);
                    }
                    outProtocol.writeListEnd();
                    outProtocol.writeFieldEnd();
                }
                outProtocol.writeFieldStop();
                outProtocol.writeStructEnd();
                outProtocol.writeMessageEnd();
                outProtocol.getTransport().flush();
                return true;
            }
            if (message.name.equals("getServicesByDevice")) {
                inProtocol.readStructBegin();
                // Stays null unless field 1 is a struct. A null device reaches getServicesByDevice
                // unchanged.
                Device device = null;
                while (true) {
                    final TField field = inProtocol.readFieldBegin();
                    final byte type = field.type;
                    if (type == TType.STOP) {
                        break;
                    }
                    if (field.id != 1) {
                        ProtocolUtil.skipField(inProtocol, type);
                    } else if (type == TType.STRUCT) {
                        device = new Device();
                        device.read(inProtocol);
                    } else {
                        ProtocolUtil.skipField(inProtocol, type);
                    }
                    inProtocol.readFieldEnd();
                }
                inProtocol.readStructEnd();
                inProtocol.readMessageEnd();
                final List<ServiceDescription> deviceServices = ((Registrar) this.delegate).getServicesByDevice(device);
                outProtocol.writeMessageBegin(new TMessage("getServicesByDevice", TMessageType.REPLY, seqId));
                outProtocol.writeStructBegin();
                if (deviceServices != null) {
                    // The field header is taken from GetLocalServiceArgs.SUCCESS_FIELD, so its id
                    // and type come from that descriptor.
                    outProtocol.writeFieldBegin(GetLocalServiceArgs.SUCCESS_FIELD);
                    outProtocol.writeListBegin(new TList(TType.STRUCT, deviceServices.size()));
                    final Iterator<ServiceDescription> iterator = deviceServices.iterator();
                    while (iterator.hasNext()) {
                        iterator.next().write(outProtocol);
                    }
                    outProtocol.writeListEnd();
                    outProtocol.writeFieldEnd();
                }
                outProtocol.writeFieldStop();
                outProtocol.writeStructEnd();
                outProtocol.writeMessageEnd();
                outProtocol.getTransport().flush();
                return true;
            }
            // Field 1 must arrive as a STRING. If id 1 carries another wire type, it is skipped
            // and deviceId stays null, so getDevice then receives null.
            if (message.name.equals("getDevice")) {
                inProtocol.readStructBegin();
                String deviceId = null;
                while (true) {
                    final TField field = inProtocol.readFieldBegin();
                    final byte type = field.type;
                    if (type == TType.STOP) {
                        break;
                    }
                    if (field.id != 1) {
                        ProtocolUtil.skipField(inProtocol, type);
                    } else if (type == TType.STRING) {
                        deviceId = inProtocol.readString();
                    } else {
                        ProtocolUtil.skipField(inProtocol, type);
                    }
                    inProtocol.readFieldEnd();
                }
                inProtocol.readStructEnd();
                inProtocol.readMessageEnd();
                // When getDevice returns null, the reply is an empty struct with no Device field.
                final Device device = ((Registrar) this.delegate).getDevice(deviceId);
                outProtocol.writeMessageBegin(new TMessage("getDevice", TMessageType.REPLY, seqId));
                outProtocol.writeStructBegin();
                if (device != null) {
                    outProtocol.writeFieldBegin(GetDeviceResult.SUCCESS_FIELD);
                    device.write(outProtocol);
                    outProtocol.writeFieldEnd();
                }
                outProtocol.writeFieldStop();
                outProtocol.writeStructEnd();
                outProtocol.writeMessageEnd();
                outProtocol.getTransport().flush();
                return true;
            }
            // No arguments are expected. The DeviceServiceInfo list result is encoded in the same
            // way as in getAllServices.
            if (message.name.equals("getDevicesAndAllExplorerRoutes")) {
                inProtocol.readStructBegin();
                while (true) {
                    final TField field = inProtocol.readFieldBegin();
                    if (field.type == TType.STOP) {
                        break;
                    }
                    ProtocolUtil.skipField(inProtocol, field.type);
                    inProtocol.readFieldEnd();
                }
                inProtocol.readStructEnd();
                inProtocol.readMessageEnd();
                final List<DeviceServiceInfo> devicesAndRoutes = ((Registrar) this.delegate).getDevicesAndAllExplorerRoutes();
                outProtocol.writeMessageBegin(new TMessage("getDevicesAndAllExplorerRoutes", TMessageType.REPLY, seqId));
                outProtocol.writeStructBegin();
                if (devicesAndRoutes != null) {
                    outProtocol.writeFieldBegin(GetDevicesAndAllExplorerRoutesResult.SUCCESS_FIELD);
                    outProtocol.writeListBegin(new TList(TType.STRUCT, devicesAndRoutes.size()));
                    final Iterator<DeviceServiceInfo> iterator = devicesAndRoutes.iterator();
                    while (iterator.hasNext()) {
                        iterator.next().write(outProtocol);
                    }
                    outProtocol.writeListEnd();
                    outProtocol.writeFieldEnd();
                }
                outProtocol.writeFieldStop();
                outProtocol.writeStructEnd();
                outProtocol.writeMessageEnd();
                outProtocol.getTransport().flush();
                return true;
            }
            if (message.name.equals("getConnectionInfo")) {
                inProtocol.readStructBegin();
                // String argument parsed like getDevice. A missing key reaches getConnectionInfo as null.
                String key = null;
                while (true) {
                    final TField field = inProtocol.readFieldBegin();
                    final byte type = field.type;
                    if (type == TType.STOP) {
                        break;
                    }
                    if (field.id != 1) {
                        ProtocolUtil.skipField(inProtocol, type);
                    } else if (type == TType.STRING) {
                        key = inProtocol.readString();
                    } else {
                        ProtocolUtil.skipField(inProtocol, type);
                    }
                    inProtocol.readFieldEnd();
                }
                inProtocol.readStructEnd();
                inProtocol.readMessageEnd();
                // A null ConnectionInfo leaves out the success field; otherwise the struct is
                // written under the header taken from ExchangeDeviceServicesArgs.SUCCESS_FIELD.
                final ConnectionInfo connectionInfo = ((Registrar) this.delegate).getConnectionInfo(key);
                outProtocol.writeMessageBegin(new TMessage("getConnectionInfo", TMessageType.REPLY, seqId));
                outProtocol.writeStructBegin();
                if (connectionInfo != null) {
                    outProtocol.writeFieldBegin(ExchangeDeviceServicesArgs.SUCCESS_FIELD);
                    connectionInfo.write(outProtocol);
                    outProtocol.writeFieldEnd();
                }
                outProtocol.writeFieldStop();
                outProtocol.writeStructEnd();
                outProtocol.writeMessageEnd();
                outProtocol.getTransport().flush();
                return true;
            }
            // Has the same string-key parsing and null handling as getConnectionInfo, but calls
            // getConnectionInfo2 and takes its field header from GetConnectionInfo2Result.
            if (message.name.equals("getConnectionInfo2")) {
                inProtocol.readStructBegin();
                String key = null;
                while (true) {
                    final TField field = inProtocol.readFieldBegin();
                    final byte type = field.type;
                    if (type == TType.STOP) {
                        break;
                    }
                    if (field.id != 1) {
                        ProtocolUtil.skipField(inProtocol, type);
                    } else if (type == TType.STRING) {
                        key = inProtocol.readString();
                    } else {
                        ProtocolUtil.skipField(inProtocol, type);
                    }
                    inProtocol.readFieldEnd();
                }
                inProtocol.readStructEnd();
                inProtocol.readMessageEnd();
                final ConnectionInfo serviceInfo = ((Registrar) this.delegate).getConnectionInfo2(key);
                outProtocol.writeMessageBegin(new TMessage("getConnectionInfo2", TMessageType.REPLY, seqId));
                outProtocol.writeStructBegin();
                if (serviceInfo != null) {
                    outProtocol.writeFieldBegin(GetConnectionInfo2Result.SUCCESS_FIELD);
                    serviceInfo.write(outProtocol);
                    outProtocol.writeFieldEnd();
                }
                outProtocol.writeFieldStop();
                outProtocol.writeStructEnd();
                outProtocol.writeMessageEnd();
                outProtocol.getTransport().flush();
                return true;
            }
            // Takes no arguments and returns nothing, so both the request fields and the reply are
            // empty.
            if (message.name.equals("clearDiscoveredCache")) {
                inProtocol.readStructBegin();
                while (true) {
                    final TField field = inProtocol.readFieldBegin();
                    if (field.type == TType.STOP) {
                        break;
                    }
                    ProtocolUtil.skipField(inProtocol, field.type);
                    inProtocol.readFieldEnd();
                }
                inProtocol.readStructEnd();
                inProtocol.readMessageEnd();
                ((Registrar) this.delegate).clearDiscoveredCache();
                outProtocol.writeMessageBegin(new TMessage("clearDiscoveredCache", TMessageType.REPLY, seqId));
                outProtocol.writeStructBegin();
                outProtocol.writeFieldStop();
                outProtocol.writeStructEnd();
                outProtocol.writeMessageEnd();
                outProtocol.getTransport().flush();
                return true;
            }
            // Takes no arguments. The result is a list of plain strings rather than structs.
            if (message.name.equals("getAvailableExplorers")) {
                inProtocol.readStructBegin();
                while (true) {
                    final TField field = inProtocol.readFieldBegin();
                    if (field.type == TType.STOP) {
                        break;
                    }
                    ProtocolUtil.skipField(inProtocol, field.type);
                    inProtocol.readFieldEnd();
                }
                inProtocol.readStructEnd();
                inProtocol.readMessageEnd();
                final List<String> explorers = ((Registrar) this.delegate).getAvailableExplorers();
                outProtocol.writeMessageBegin(new TMessage("getAvailableExplorers", TMessageType.REPLY, seqId));
                outProtocol.writeStructBegin();
                if (explorers != null) {
                    outProtocol.writeFieldBegin(GetAvailableExplorersResult.SUCCESS_FIELD);
                    // The element type here is STRING, and each element is written with
                    // writeString. For example, two explorer names give a header of size 2
                    // followed by two strings.
                    outProtocol.writeListBegin(new TList(TType.STRING, explorers.size()));
                    final Iterator<String> iterator = explorers.iterator();
                    while (iterator.hasNext()) {
                        outProtocol.writeString(iterator.next());
                    }
                    outProtocol.writeListEnd();
                    outProtocol.writeFieldEnd();
                }
                outProtocol.writeFieldStop();
                outProtocol.writeStructEnd();
                outProtocol.writeMessageEnd();
                outProtocol.getTransport().flush();
                return true;
            }
            // The type, services and enabled fields from the generated args struct are passed to
            // setDiscoverable in that order, and the reply carries no result.
            if (message.name.equals("setDiscoverable")) {
                final SetDiscoverableArgs setDiscoverableArgs = new SetDiscoverableArgs();
                setDiscoverableArgs.read(inProtocol);
                inProtocol.readMessageEnd();
                ((Registrar) this.delegate).setDiscoverable(setDiscoverableArgs.type, setDiscoverableArgs.services, setDiscoverableArgs.enabled);
                outProtocol.writeMessageBegin(new TMessage("setDiscoverable", TMessageType.REPLY, seqId));
                outProtocol.writeStructBegin();
                outProtocol.writeFieldStop();
                outProtocol.writeStructEnd();
                outProtocol.writeMessageEnd();
                outProtocol.getTransport().flush();
                return true;
            }
            // Reads the description and ids just as registerService does, but registerDataExporter
            // returns nothing, so the reply is empty.
            if (message.name.equals("registerDataExporter")) {
                final RegisterDataExporterArgs registerDataExporterArgs = new RegisterDataExporterArgs();
                registerDataExporterArgs.read(inProtocol);
                inProtocol.readMessageEnd();
                ((Registrar) this.delegate).registerDataExporter(registerDataExporterArgs.description, registerDataExporterArgs.ids);
                outProtocol.writeMessageBegin(new TMessage("registerDataExporter", TMessageType.REPLY, seqId));
                outProtocol.writeStructBegin();
                outProtocol.writeFieldStop();
                outProtocol.writeStructEnd();
                outProtocol.writeMessageEnd();
                outProtocol.getTransport().flush();
                return true;
            }
            // Parses field 1 as a ServiceDescription just as deregisterService does, and a missing
            // field gives null.
            if (message.name.equals("deregisterDataExporter")) {
                inProtocol.readStructBegin();
                ServiceDescription callbackService = null;
                while (true) {
                    final TField field = inProtocol.readFieldBegin();
                    final byte type = field.type;
                    if (type == TType.STOP) {
                        break;
                    }
                    if (field.id != 1) {
                        ProtocolUtil.skipField(inProtocol, type);
                    } else if (type == TType.STRUCT) {
                        callbackService = new ServiceDescription();
                        callbackService.read(inProtocol);
                    } else {
                        ProtocolUtil.skipField(inProtocol, type);
                    }
                    inProtocol.readFieldEnd();
                }
                inProtocol.readStructEnd();
                inProtocol.readMessageEnd();
                ((Registrar) this.delegate).deregisterDataExporter(callbackService);
                outProtocol.writeMessageBegin(new TMessage("deregisterDataExporter", TMessageType.REPLY, seqId));
                outProtocol.writeStructBegin();
                outProtocol.writeFieldStop();
                outProtocol.writeStructEnd();
                outProtocol.writeMessageEnd();
                outProtocol.getTransport().flush();
                return true;
            }
            // Takes one string key and returns nothing, so its reply is always an empty struct.
            if (message.name.equals("whisperlinkConsumerInit")) {
                inProtocol.readStructBegin();
                // String argument parsed like getDevice. A null key reaches whisperlinkConsumerInit when the
                // field is absent.
                String key = null;
                while (true) {
                    final TField field = inProtocol.readFieldBegin();
                    final byte type = field.type;
                    if (type == TType.STOP) {
                        break;
                    }
                    if (field.id != 1) {
                        ProtocolUtil.skipField(inProtocol, type);
                    } else if (type == TType.STRING) {
                        key = inProtocol.readString();
                    } else {
                        ProtocolUtil.skipField(inProtocol, type);
                    }
                    inProtocol.readFieldEnd();
                }
                inProtocol.readStructEnd();
                inProtocol.readMessageEnd();
                ((Registrar) this.delegate).whisperlinkConsumerInit(key);
                outProtocol.writeMessageBegin(new TMessage("whisperlinkConsumerInit", TMessageType.REPLY, seqId));
                outProtocol.writeStructBegin();
                outProtocol.writeFieldStop();
                outProtocol.writeStructEnd();
                outProtocol.writeMessageEnd();
                outProtocol.getTransport().flush();
                return true;
            }
            // The string key is parsed as in getDevice. A missing key passes null to getAppId.
            if (message.name.equals("getAppId")) {
                inProtocol.readStructBegin();
                String key = null;
                while (true) {
                    final TField field = inProtocol.readFieldBegin();
                    final byte type = field.type;
                    if (type == TType.STOP) {
                        break;
                    }
                    if (field.id != 1) {
                        ProtocolUtil.skipField(inProtocol, type);
                    } else if (type == TType.STRING) {
                        key = inProtocol.readString();
                    } else {
                        ProtocolUtil.skipField(inProtocol, type);
                    }
                    inProtocol.readFieldEnd();
                }
                inProtocol.readStructEnd();
                inProtocol.readMessageEnd();
                final String appId = ((Registrar) this.delegate).getAppId(key);
                outProtocol.writeMessageBegin(new TMessage("getAppId", TMessageType.REPLY, seqId));
                outProtocol.writeStructBegin();
                // The app id string is written directly as the value of the success field. A null
                // result leaves the reply empty.
                if (appId != null) {
                    outProtocol.writeFieldBegin(GetAppIdResult.SUCCESS_FIELD);
                    outProtocol.writeString(appId);
                    outProtocol.writeFieldEnd();
                }
                outProtocol.writeFieldStop();
                outProtocol.writeStructEnd();
                outProtocol.writeMessageEnd();
                outProtocol.getTransport().flush();
                return true;
            }
            // Unknown name: its arguments are skipped as one struct so the input stays in step.
            // The reply is then an EXCEPTION message with an UNKNOWN_METHOD TApplicationException.
            // It returns true, like a handled call.
            ProtocolUtil.skipField(inProtocol, TType.STRUCT);
            // Ends the unknown message so the input is positioned at the next message before any
            // reply is written.
            inProtocol.readMessageEnd();
            // The text quotes the received name as is. For example, a name of "foo" gives "Invalid
            // method name: 'foo'".
            final String errorMessage = "Invalid method name: '" + message.name + "'";
            // Uses message.seqid, which is the same value as seqId.
            outProtocol.writeMessageBegin(new TMessage(message.name, TMessageType.EXCEPTION, message.seqid));
            // The exception struct is written through outProtocol's protocol field, while the
            // message begin and end around it go through outProtocol itself.
            new TApplicationException(TApplicationException.UNKNOWN_METHOD, errorMessage).write(outProtocol.protocol);
            outProtocol.writeMessageEnd();
            outProtocol.getTransport().flush();
            return true;
        }
        catch (TProtocolException e) {
            // The error's text is the exception's message. Unlike every other path, this one
            // returns false.
            inProtocol.readMessageEnd();
            // The reply uses code PROTOCOL_ERROR and the seqId saved before the try, so the client
            // can still match this error to its request.
            final TApplicationException applicationException = new TApplicationException(TApplicationException.PROTOCOL_ERROR, e.getMessage());
            // The reply keeps the request's name and uses message type EXCEPTION instead of REPLY.
            outProtocol.writeMessageBegin(new TMessage(message.name, TMessageType.EXCEPTION, seqId));
            applicationException.write(outProtocol.protocol);
            outProtocol.writeMessageEnd();
            outProtocol.getTransport().flush();
            return false;
        }
    }

    /**
     * Proceeds only when origin is null or empty, since TextUtils.isEmpty is true for both. For
     * example, origin "app" throws IllegalStateException, while a null origin logs the bundle.
     * Before that throw, getClass on the cast delegate forces the cast, so a delegate of the wrong
     * type fails with ClassCastException instead, and a null delegate fails with
     * NullPointerException.
     */
    @Override
    public final void onAnalyticsEvent(final String origin, final Bundle bundle) {
        if (!TextUtils.isEmpty(origin)) {
            ((AnalyticsBridge) this.delegate).getClass();
            throw new IllegalStateException("Unexpected call on client side");
        }
        final AnalyticsBridge analyticsBridge = (AnalyticsBridge) this.delegate;
        // Calling getClass dereferences measurementService and eventLogger, so a null in either
        // one throws NullPointerException before logEvent runs.
        analyticsBridge.measurementService.eventLogger.getClass();
        // Logs the bundle as event "_err" with origin "auto", two true flags and the current
        // wall-clock time in milliseconds.
        analyticsBridge.logEvent("auto", "_err", bundle, true, true, System.currentTimeMillis());
    }

    /**
     * Ignored. Among the session callbacks, only onSessionEnded and onSessionStarted do any work.
     */
    @Override
    public final void onSessionResumed(final CastSession castSession, final boolean wasSuspended) {
    }

    /**
     * finishTransfer is reached only from onSessionEnded and onSessionStarted, never from failure
     * callbacks such as this one.
     */
    @Override
    public final void onSessionResumeFailed(final CastSession castSession, final int error) {
    }

    @Override
    public final void onSessionResuming(final CastSession castSession, final String sessionId) {
    }

    @Override
    public final void onSessionSuspended(final CastSession castSession, final int reason) {
    }

    /**
     * Notifies callbacks only when transferType is not 0 and sessionState is not null. For
     * example, type 1 with a saved state calls onTransferred on each callback and then
     * finishTransfer. Type 2 with a saved state notifies the callbacks but skips finishTransfer
     * here, which leaves it to onSessionStarted; that method calls it unconditionally. Type 0 only
     * logs and then finishes the transfer.
     */
    @Override
    public final void onSessionEnded(final CastSession castSession, final int error) {
        // The error code is boxed because the logger takes varargs objects for its %d placeholder.
        TransferManager.LOGGER.d("onSessionEnded with error = %d", Integer.valueOf(error));
        final TransferManager transferManager = (TransferManager) this.delegate;
        // Read once for the checks and the log line. The loop below rereads
        // transferManager.transferType for each onTransferred call, while sessionState is the
        // local captured at the start of this branch.
        final int transferType = transferManager.transferType;
        if (transferType == 0) {
            TransferManager.LOGGER.d("No need to notify transferred if the transfer type is unknown", new Object[0]);
        }
        else {
            final SessionState sessionState = transferManager.sessionState;
            if (sessionState == null) {
                TransferManager.LOGGER.d("No need to notify with null sessionState", new Object[0]);
            }
            else {
                final Logger logger = TransferManager.LOGGER;
                final Object[] args = new Object[2];
                args[0] = transferType;
                args[1] = transferManager.sessionState;
                logger.d("notify transferred with type = %d, sessionState = %s", args);
                // Iterates over a HashSet copy of transferCallbacks, so a callback that registers
                // or unregisters during onTransferred does not change this iteration. The copy
                // calls any duplicate entry only once, and in no defined order.
                for (final Iterator iterator = new HashSet<>(transferManager.transferCallbacks).iterator(); iterator.hasNext();) {
                    final SessionTransferCallback sessionTransferCallback = (SessionTransferCallback) iterator.next();
                    sessionTransferCallback.onTransferred(transferManager.transferType, sessionState);
                }
            }
        }
        // The delegate is cast again here. It is the same object as before unless the field was
        // replaced while the callbacks ran.
        final TransferManager currentManager = (TransferManager) this.delegate;
        // When transferType is 2, the transfer is left open here and is finished later in
        // onSessionStarted.
        if (currentManager.transferType != 2) {
            currentManager.finishTransfer();
        }
    }

    @Override
    public final void onSessionEnding(final CastSession castSession) {
    }

    @Override
    public final void onSessionStartFailed(final CastSession castSession, final int error) {
    }

    /**
     * Restores saved playback only when the cast options enable resuming a saved session and
     * transferType is 2. Even then it also needs a non-null sessionState and a non-null
     * RemoteMediaClient, and any missing piece only logs. Whatever path is taken, finishTransfer
     * runs at the end. For example, when resuming is disabled, the method logs the type and
     * finishes the transfer at once.
     */
    @Override
    public final void onSessionStarted(final CastSession castSession, final String sessionId) {
        TransferManager.LOGGER.d("onSessionStarted with transferType = %d", Integer.valueOf(((TransferManager) this.delegate).transferType));
        final TransferManager transferManager = (TransferManager) this.delegate;
        // Because && short-circuits, transferType is read only when the resume option is enabled.
        if (transferManager.castContext.getCastOptions().getResumeSavedSession() && ((TransferManager) this.delegate).transferType == 2) {
            if (transferManager.sessionState == null) {
                TransferManager.LOGGER.d("skip restoring session state due to null SessionState", new Object[0]);
            }
            else {
                // The client can be null, so it is checked before any load is attempted.
                final RemoteMediaClient remoteMediaClient = transferManager.getRemoteMediaClient();
                if (remoteMediaClient == null) {
                    TransferManager.LOGGER.d("skip restoring session state due to null RemoteMediaClient", new Object[0]);
                }
                else {
                    TransferManager.LOGGER.d("resume SessionState to current session", new Object[0]);
                    // Loads the saved request data into the new session. The returned result is
                    // not kept, so finishTransfer follows without waiting for the load to finish.
                    remoteMediaClient.load(((TransferManager) this.delegate).sessionState.getLoadRequestData());
                }
            }
        }
        ((TransferManager) this.delegate).finishTransfer();
    }

    /**
     * Nothing happens when a session begins starting; transfer handling waits for
     * onSessionStarted.
     */
    @Override
    public final void onSessionStarting(final CastSession castSession) {
    }
}
