/*
 * Implements the device-service calls as blocking remote requests: each DeviceServiceApi method
 * sends one request and waits until its reply is read. Every method follows the same sequence. It
 * bumps seqId, writes a CALL message whose argument struct holds the non-null arguments, flushes
 * the transport, then reads the reply from inputProtocol. Exception replies become thrown
 * TApplicationExceptions, and replies with another sequence id raise BAD_SEQUENCE_ID.
 * Value-returning methods throw MISSING_RESULT when reply field 0 never carries a struct, and
 * every error leaves undeclared through sneakyThrow.
 */
package app.discovery;

import app.core.ProtocolUtil;
import app.user.GetCurrentUserInfoArgs;
import support.RpcCall;
import support.RpcCallFactory;
import java.util.List;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TMessageType;
import org.apache.thrift.protocol.TType;
import protocol.Protocol;
import org.apache.thrift.TApplicationException;

/**
 * Implements both DeviceServiceApi and RpcCall, the type ClientFactory returns.
 */
public final class DeviceServiceClient implements RpcCall, DeviceServiceApi {
  /**
   * Id of the latest request; it starts at 0, so the first call sends 1. Each call stores its id
   * here before writing and later compares the reply's id against it, so calls on one instance
   * must not overlap.
   */
  public int seqId;
  /**
   * Replies are read from inputProtocol and requests are written to outputProtocol; ClientFactory
   * passes the same object for both.
   */
  public Protocol inputProtocol;
  public Protocol outputProtocol;

  public DeviceServiceClient(Protocol inputProtocol, Protocol outputProtocol) {
    this.inputProtocol = inputProtocol;
    this.outputProtocol = outputProtocol;
  }

  /**
   * Sends the callback struct and the flag, then waits for a reply that carries no value.
   */
  @Override
  public final void registerUserListener(DeviceCallback callback, boolean flag) {
    try {
      String methodName = "registerUserListener";
      byte messageType = TMessageType.CALL;
      // Plain int arithmetic: after Integer.MAX_VALUE the next id wraps to Integer.MIN_VALUE. The
      // seqid check still works because the stored and sent ids wrap together.
      int nextSeqId = this.seqId + 1;
      this.seqId = nextSeqId;
      TMessage message = new TMessage(methodName, messageType, nextSeqId);
      this.outputProtocol.writeMessageBegin(message);
      Protocol output = this.outputProtocol;
      output.writeStructBegin();
      // A null callback writes no field, so the argument struct then holds only flag. flag is a
      // primitive and is always written.
      if(callback != null) {
        output.writeFieldBegin(RegisterUserListenerArgs.CALLBACK_FIELD);
        callback.write(output);
        output.writeFieldEnd();
      }

      output.writeFieldBegin(RegisterUserListenerArgs.FLAG_FIELD);
      output.writeBool(flag);
      output.writeFieldEnd();
      output.writeFieldStop();
      output.writeStructEnd();
      this.outputProtocol.writeMessageEnd();
      // The flush must come before the read, or the request could stay buffered while this thread
      // blocks waiting for its reply.
      this.outputProtocol.transport.flush();
      TMessage reply = this.inputProtocol.readMessageBegin();
      // The EXCEPTION check runs before the seqid check, so a remote error is thrown whatever id
      // it carries. readMessageEnd is still called so the message is finished before throwing.
      if(reply.type == TMessageType.EXCEPTION) {
        // TApplicationException.readFrom decodes the remote error from the underlying protocol
        // object, and that error is thrown as is to the caller.
        TApplicationException error = TApplicationException.readFrom(this.inputProtocol.protocol);
        this.inputProtocol.readMessageEnd();
        throw error;
      } else if(reply.seqid != this.seqId) {
        throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID, "registerUserListener failed: out of sequence response");
      } else {
        this.inputProtocol.readStructBegin();

        // The reply of a void call carries no value, so every field is skipped until type 0,
        // Thrift's STOP marker, ends the struct.
        while(true) {
          byte fieldType = this.inputProtocol.readFieldBegin().type;
          if(fieldType == 0) {
            this.inputProtocol.readStructEnd();
            this.inputProtocol.readMessageEnd();
            return;
          }

          ProtocolUtil.skipField(this.inputProtocol, fieldType);
          this.inputProtocol.readFieldEnd();
        }
      }
    } catch (Throwable thrown) {
      // Any failure, checked TException included, is rethrown unchanged through sneakyThrow, since
      // the interface methods declare no exceptions.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Same request and reply sequence as registerUserListener, with device, the service list and sid
   * as optional arguments.
   */
  @Override
  public final void remoteServicesLost(Device device, List<ServiceDescription> services, String sid) {
    try {
      String methodName = "remoteServicesLost";
      byte messageType = TMessageType.CALL;
      int nextSeqId = this.seqId + 1;
      this.seqId = nextSeqId;
      TMessage message = new TMessage(methodName, messageType, nextSeqId);
      this.outputProtocol.writeMessageBegin(message);
      Protocol output = this.outputProtocol;
      output.writeStructBegin();
      if(device != null) {
        output.writeFieldBegin(RemoteServicesLostArgs.DEVICE_FIELD);
        device.write(output);
        output.writeFieldEnd();
      }

      // A null list omits the field; an empty one still writes a list header with size 0 and no
      // elements.
      if(services != null) {
        output.writeFieldBegin(RemoteServicesLostArgs.SERVICES_FIELD);
        // The header's count comes from services.size() and must equal the number of elements the
        // loop writes. A null element fails at service.write with NullPointerException.
        output.writeListBegin(new TList(TType.STRUCT, services.size()));

        // Each element writes itself as a struct, matching the STRUCT element type declared in the
        // header.
        for(ServiceDescription service : services) {
          service.write(output);
        }

        output.writeListEnd();
        output.writeFieldEnd();
      }

      if(sid != null) {
        output.writeFieldBegin(RemoteServicesLostArgs.SID_FIELD);
        output.writeString(sid);
        output.writeFieldEnd();
      }

      output.writeFieldStop();
      output.writeStructEnd();
      this.outputProtocol.writeMessageEnd();
      this.outputProtocol.transport.flush();
      TMessage reply = this.inputProtocol.readMessageBegin();
      if(reply.type == TMessageType.EXCEPTION) {
        TApplicationException error = TApplicationException.readFrom(this.inputProtocol.protocol);
        this.inputProtocol.readMessageEnd();
        throw error;
      } else if(reply.seqid != this.seqId) {
        throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID, "remoteServicesLost failed: out of sequence response");
      } else {
        this.inputProtocol.readStructBegin();

        while(true) {
          byte fieldType = this.inputProtocol.readFieldBegin().type;
          if(fieldType == 0) {
            this.inputProtocol.readStructEnd();
            this.inputProtocol.readMessageEnd();
            return;
          }

          ProtocolUtil.skipField(this.inputProtocol, fieldType);
          this.inputProtocol.readFieldEnd();
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Sends only the callback; with a null callback the argument struct is empty and just the STOP
   * marker goes out.
   */
  @Override
  public final void deregisterUserListener(DeviceCallback callback) {
    try {
      String methodName = "deregisterUserListener";
      byte messageType = TMessageType.CALL;
      int nextSeqId = this.seqId + 1;
      this.seqId = nextSeqId;
      TMessage message = new TMessage(methodName, messageType, nextSeqId);
      this.outputProtocol.writeMessageBegin(message);
      Protocol output = this.outputProtocol;
      output.writeStructBegin();
      if(callback != null) {
        output.writeFieldBegin(DeregisterUserListenerArgs.CALLBACK_FIELD);
        callback.write(output);
        output.writeFieldEnd();
      }

      output.writeFieldStop();
      output.writeStructEnd();
      this.outputProtocol.writeMessageEnd();
      this.outputProtocol.transport.flush();
      TMessage reply = this.inputProtocol.readMessageBegin();
      if(reply.type == TMessageType.EXCEPTION) {
        TApplicationException error = TApplicationException.readFrom(this.inputProtocol.protocol);
        this.inputProtocol.readMessageEnd();
        throw error;
      } else if(reply.seqid != this.seqId) {
        throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID, "deregisterUserListener failed: out of sequence response");
      } else {
        this.inputProtocol.readStructBegin();

        while(true) {
          byte fieldType = this.inputProtocol.readFieldBegin().type;
          if(fieldType == 0) {
            this.inputProtocol.readStructEnd();
            this.inputProtocol.readMessageEnd();
            return;
          }

          ProtocolUtil.skipField(this.inputProtocol, fieldType);
          this.inputProtocol.readFieldEnd();
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Sends flag and decodes the UserInfo in reply field 0 field by field inside this method.
   */
  @Override
  public final UserInfo getCurrentUserInfo(boolean flag) {
    try {
      String methodName = "getCurrentUserInfo";
      byte messageType = TMessageType.CALL;
      int nextSeqId = this.seqId + 1;
      this.seqId = nextSeqId;
      TMessage message = new TMessage(methodName, messageType, nextSeqId);
      this.outputProtocol.writeMessageBegin(message);
      Protocol output = this.outputProtocol;
      output.writeStructBegin();
      // The boolean goes under the GetCurrentUserInfoArgs.CURRENT_USER_INFO_FIELD descriptor and
      // is written even when false.
      output.writeFieldBegin(GetCurrentUserInfoArgs.CURRENT_USER_INFO_FIELD);
      output.writeBool(flag);
      output.writeFieldEnd();
      output.writeFieldStop();
      output.writeStructEnd();
      this.outputProtocol.writeMessageEnd();
      this.outputProtocol.transport.flush();
      TMessage reply = this.inputProtocol.readMessageBegin();
      if(reply.type == TMessageType.EXCEPTION) {
        TApplicationException error = TApplicationException.readFrom(this.inputProtocol.protocol);
        this.inputProtocol.readMessageEnd();
        throw error;
      } else if(reply.seqid != this.seqId) {
        throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID, "getCurrentUserInfo failed: out of sequence response");
      } else {
        // Stays null until field 0 arrives as a struct; field 0 of a reply holds the return value.
        UserInfo result = null;
        this.inputProtocol.readStructBegin();

        while(true) {
          TField field = this.inputProtocol.readFieldBegin();
          byte fieldType = field.type;
          if(fieldType == 0) {
            this.inputProtocol.readStructEnd();
            this.inputProtocol.readMessageEnd();
            // Example: a reply struct holding only STOP, or a field 0 sent with a non-struct type
            // and skipped, leaves result null and raises MISSING_RESULT.
            if(result == null) {
              throw new TApplicationException(TApplicationException.MISSING_RESULT, "getCurrentUserInfo failed: unknown result");
            }
            return result;
          }

          switch(field.id) {
          case 0:
            // Type 12 is Thrift's STRUCT code; the same literal guards field 0 in every
            // value-returning method here.
            if(fieldType == 12) {
              // The user info struct is decoded in place: three string fields.
              result = new UserInfo();
              this.inputProtocol.readStructBegin();

              while(true) {
                TField userField = this.inputProtocol.readFieldBegin();
                byte userFieldType = userField.type;
                // The inner STOP closes the UserInfo struct, so readStructEnd belongs here. The
                // break returns to the outer loop, which then calls readFieldEnd for field 0.
                if(userFieldType == 0) {
                  this.inputProtocol.readStructEnd();
                  break;
                }

                switch(userField.id) {
                case 1:
                  // Type 11 is Thrift's STRING code. Ids 1, 2 and 3 fill userId, userName and
                  // accountId, and any absent one keeps the value new UserInfo() gave it.
                  if(userFieldType == 11) {
                    result.userId = this.inputProtocol.readString();
                  } else {
                    ProtocolUtil.skipField(this.inputProtocol, userFieldType);
                  }
                  break;
                case 2:
                  if(userFieldType == 11) {
                    result.userName = this.inputProtocol.readString();
                  } else {
                    ProtocolUtil.skipField(this.inputProtocol, userFieldType);
                  }
                  break;
                case 3:
                  if(userFieldType == 11) {
                    result.accountId = this.inputProtocol.readString();
                  } else {
                    ProtocolUtil.skipField(this.inputProtocol, userFieldType);
                  }
                  break;
                default:
                  // Unknown ids inside the user struct are skipped, so extra fields don't stop
                  // decoding.
                  ProtocolUtil.skipField(this.inputProtocol, userFieldType);
                }

                this.inputProtocol.readFieldEnd();
              }
            } else {
              ProtocolUtil.skipField(this.inputProtocol, fieldType);
            }
            break;
          default:
            ProtocolUtil.skipField(this.inputProtocol, fieldType);
          }

          // Ends every outer field, including field 0 after its struct was decoded in place.
          this.inputProtocol.readFieldEnd();
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Takes no arguments, so the request struct holds only a STOP marker; the result is decoded by
   * DeviceServiceInfo.read.
   */
  @Override
  public final DeviceServiceInfo getDeviceServices() {
    try {
      String methodName = "getDeviceServices";
      byte messageType = TMessageType.CALL;
      int nextSeqId = this.seqId + 1;
      this.seqId = nextSeqId;
      TMessage message = new TMessage(methodName, messageType, nextSeqId);
      this.outputProtocol.writeMessageBegin(message);
      Protocol output = this.outputProtocol;
      output.writeStructBegin();
      output.writeFieldStop();
      output.writeStructEnd();
      this.outputProtocol.writeMessageEnd();
      this.outputProtocol.transport.flush();
      TMessage reply = this.inputProtocol.readMessageBegin();
      if(reply.type == TMessageType.EXCEPTION) {
        TApplicationException error = TApplicationException.readFrom(this.inputProtocol.protocol);
        this.inputProtocol.readMessageEnd();
        throw error;
      } else if(reply.seqid != this.seqId) {
        throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID, "getDeviceServices failed: out of sequence response");
      } else {
        DeviceServiceInfo result = null;
        this.inputProtocol.readStructBegin();

        while(true) {
          TField field = this.inputProtocol.readFieldBegin();
          byte fieldType = field.type;
          if(fieldType == 0) {
            this.inputProtocol.readStructEnd();
            this.inputProtocol.readMessageEnd();
            // Reached when field 0 never held a struct, so the caller never gets a null
            // DeviceServiceInfo back.
            if(result == null) {
              throw new TApplicationException(TApplicationException.MISSING_RESULT, "getDeviceServices failed: unknown result");
            }
            return result;
          }

          switch(field.id) {
          case 0:
            if(fieldType == 12) {
              result = new DeviceServiceInfo();
              result.read(this.inputProtocol);
            } else {
              ProtocolUtil.skipField(this.inputProtocol, fieldType);
            }
            break;
          default:
            ProtocolUtil.skipField(this.inputProtocol, fieldType);
          }

          this.inputProtocol.readFieldEnd();
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Sends the name, omitted when null, and returns the ServiceDescription decoded from reply field
   * 0.
   */
  @Override
  public final ServiceDescription getLocalService(String name) {
    try {
      String methodName = "getLocalService";
      byte messageType = TMessageType.CALL;
      int nextSeqId = this.seqId + 1;
      this.seqId = nextSeqId;
      TMessage message = new TMessage(methodName, messageType, nextSeqId);
      this.outputProtocol.writeMessageBegin(message);
      Protocol output = this.outputProtocol;
      output.writeStructBegin();
      if(name != null) {
        output.writeFieldBegin(GetLocalServiceArgs.NAME_FIELD);
        output.writeString(name);
        output.writeFieldEnd();
      }

      output.writeFieldStop();
      output.writeStructEnd();
      this.outputProtocol.writeMessageEnd();
      this.outputProtocol.transport.flush();
      TMessage reply = this.inputProtocol.readMessageBegin();
      if(reply.type == TMessageType.EXCEPTION) {
        TApplicationException error = TApplicationException.readFrom(this.inputProtocol.protocol);
        this.inputProtocol.readMessageEnd();
        throw error;
      } else if(reply.seqid != this.seqId) {
        throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID, "getLocalService failed: out of sequence response");
      } else {
        ServiceDescription result = null;
        this.inputProtocol.readStructBegin();

        while(true) {
          TField field = this.inputProtocol.readFieldBegin();
          byte fieldType = field.type;
          if(fieldType == 0) {
            this.inputProtocol.readStructEnd();
            this.inputProtocol.readMessageEnd();
            // The return value is required here: a reply without it becomes MISSING_RESULT instead
            // of a null result.
            if(result == null) {
              throw new TApplicationException(TApplicationException.MISSING_RESULT, "getLocalService failed: unknown result");
            }
            return result;
          }

          switch(field.id) {
          case 0:
            if(fieldType == 12) {
              result = new ServiceDescription();
              result.read(this.inputProtocol);
            } else {
              ProtocolUtil.skipField(this.inputProtocol, fieldType);
            }
            break;
          default:
            ProtocolUtil.skipField(this.inputProtocol, fieldType);
          }

          this.inputProtocol.readFieldEnd();
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Shares remoteServicesLost's layout but writes RemoteServicesFoundArgs descriptors under its
   * own method name, which is what tells the two calls apart in the message.
   */
  @Override
  public final void remoteServicesFound(Device device, List<ServiceDescription> services, String sid) {
    try {
      String methodName = "remoteServicesFound";
      byte messageType = TMessageType.CALL;
      int nextSeqId = this.seqId + 1;
      this.seqId = nextSeqId;
      TMessage message = new TMessage(methodName, messageType, nextSeqId);
      this.outputProtocol.writeMessageBegin(message);
      Protocol output = this.outputProtocol;
      output.writeStructBegin();
      if(device != null) {
        output.writeFieldBegin(RemoteServicesFoundArgs.DEVICE_FIELD);
        device.write(output);
        output.writeFieldEnd();
      }

      if(services != null) {
        output.writeFieldBegin(RemoteServicesFoundArgs.SERVICES_FIELD);
        output.writeListBegin(new TList(TType.STRUCT, services.size()));

        for(ServiceDescription service : services) {
          service.write(output);
        }

        output.writeListEnd();
        output.writeFieldEnd();
      }

      if(sid != null) {
        output.writeFieldBegin(RemoteServicesFoundArgs.SID_FIELD);
        output.writeString(sid);
        output.writeFieldEnd();
      }

      output.writeFieldStop();
      output.writeStructEnd();
      this.outputProtocol.writeMessageEnd();
      this.outputProtocol.transport.flush();
      TMessage reply = this.inputProtocol.readMessageBegin();
      if(reply.type == TMessageType.EXCEPTION) {
        TApplicationException error = TApplicationException.readFrom(this.inputProtocol.protocol);
        this.inputProtocol.readMessageEnd();
        throw error;
      } else if(reply.seqid != this.seqId) {
        throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID, "remoteServicesFound failed: out of sequence response");
      } else {
        this.inputProtocol.readStructBegin();

        while(true) {
          byte fieldType = this.inputProtocol.readFieldBegin().type;
          if(fieldType == 0) {
            this.inputProtocol.readStructEnd();
            this.inputProtocol.readMessageEnd();
            return;
          }

          ProtocolUtil.skipField(this.inputProtocol, fieldType);
          this.inputProtocol.readFieldEnd();
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Sends sid, omitted when null, and returns the DeviceServiceInfo from reply field 0 or throws
   * MISSING_RESULT.
   */
  @Override
  public final DeviceServiceInfo getDeviceServicesBySid(String sid) {
    try {
      String methodName = "getDeviceServicesBySid";
      byte messageType = TMessageType.CALL;
      int nextSeqId = this.seqId + 1;
      this.seqId = nextSeqId;
      TMessage message = new TMessage(methodName, messageType, nextSeqId);
      this.outputProtocol.writeMessageBegin(message);
      Protocol output = this.outputProtocol;
      output.writeStructBegin();
      if(sid != null) {
        output.writeFieldBegin(GetDeviceServicesBySidArgs.SID_FIELD);
        output.writeString(sid);
        output.writeFieldEnd();
      }

      output.writeFieldStop();
      output.writeStructEnd();
      this.outputProtocol.writeMessageEnd();
      this.outputProtocol.transport.flush();
      TMessage reply = this.inputProtocol.readMessageBegin();
      if(reply.type == TMessageType.EXCEPTION) {
        TApplicationException error = TApplicationException.readFrom(this.inputProtocol.protocol);
        this.inputProtocol.readMessageEnd();
        throw error;
      } else if(reply.seqid != this.seqId) {
        throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID, "getDeviceServicesBySid failed: out of sequence response");
      } else {
        DeviceServiceInfo result = null;
        this.inputProtocol.readStructBegin();

        while(true) {
          TField field = this.inputProtocol.readFieldBegin();
          byte fieldType = field.type;
          if(fieldType == 0) {
            this.inputProtocol.readStructEnd();
            this.inputProtocol.readMessageEnd();
            if(result == null) {
              throw new TApplicationException(TApplicationException.MISSING_RESULT, "getDeviceServicesBySid failed: unknown result");
            }
            return result;
          }

          switch(field.id) {
          case 0:
            if(fieldType == 12) {
              result = new DeviceServiceInfo();
              result.read(this.inputProtocol);
            } else {
              ProtocolUtil.skipField(this.inputProtocol, fieldType);
            }
            break;
          default:
            ProtocolUtil.skipField(this.inputProtocol, fieldType);
          }

          this.inputProtocol.readFieldEnd();
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Sends a DeviceServiceInfo and sid, either one omitted when null, and returns a separate
   * DeviceServiceInfo decoded from the reply.
   */
  @Override
  public final DeviceServiceInfo exchangeDeviceServices(DeviceServiceInfo deviceServiceInfo, String sid) {
    try {
      String methodName = "exchangeDeviceServices";
      byte messageType = TMessageType.CALL;
      int nextSeqId = this.seqId + 1;
      this.seqId = nextSeqId;
      TMessage message = new TMessage(methodName, messageType, nextSeqId);
      this.outputProtocol.writeMessageBegin(message);
      Protocol output = this.outputProtocol;
      output.writeStructBegin();
      if(deviceServiceInfo != null) {
        output.writeFieldBegin(ExchangeDeviceServicesArgs.DEVICE_SERVICE_INFO_FIELD);
        deviceServiceInfo.write(output);
        output.writeFieldEnd();
      }

      if(sid != null) {
        output.writeFieldBegin(ExchangeDeviceServicesArgs.SID_FIELD);
        output.writeString(sid);
        output.writeFieldEnd();
      }

      output.writeFieldStop();
      output.writeStructEnd();
      this.outputProtocol.writeMessageEnd();
      this.outputProtocol.transport.flush();
      TMessage reply = this.inputProtocol.readMessageBegin();
      if(reply.type == TMessageType.EXCEPTION) {
        TApplicationException error = TApplicationException.readFrom(this.inputProtocol.protocol);
        this.inputProtocol.readMessageEnd();
        throw error;
      } else if(reply.seqid != this.seqId) {
        throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID, "exchangeDeviceServices failed: out of sequence response");
      } else {
        DeviceServiceInfo result = null;
        this.inputProtocol.readStructBegin();

        while(true) {
          TField field = this.inputProtocol.readFieldBegin();
          byte fieldType = field.type;
          if(fieldType == 0) {
            this.inputProtocol.readStructEnd();
            this.inputProtocol.readMessageEnd();
            if(result == null) {
              throw new TApplicationException(TApplicationException.MISSING_RESULT, "exchangeDeviceServices failed: unknown result");
            }
            return result;
          }

          switch(field.id) {
          case 0:
            if(fieldType == 12) {
              result = new DeviceServiceInfo();
              // If field 0 appeared twice, result would be replaced by a second fresh
              // DeviceServiceInfo, so the last one wins.
              result.read(this.inputProtocol);
            } else {
              ProtocolUtil.skipField(this.inputProtocol, fieldType);
            }
            break;
          default:
            ProtocolUtil.skipField(this.inputProtocol, fieldType);
          }

          this.inputProtocol.readFieldEnd();
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * The result is a DeviceCallback filled by DeviceCallback.read, so callback fields the reply
   * lacks stay null.
   */
  @Override
  public final DeviceCallback getDataExporterFor(String sid) {
    try {
      String methodName = "getDataExporterFor";
      byte messageType = TMessageType.CALL;
      int nextSeqId = this.seqId + 1;
      this.seqId = nextSeqId;
      TMessage message = new TMessage(methodName, messageType, nextSeqId);
      this.outputProtocol.writeMessageBegin(message);
      Protocol output = this.outputProtocol;
      output.writeStructBegin();
      if(sid != null) {
        output.writeFieldBegin(GetDataExporterForArgs.SID_FIELD);
        output.writeString(sid);
        output.writeFieldEnd();
      }

      output.writeFieldStop();
      output.writeStructEnd();
      this.outputProtocol.writeMessageEnd();
      this.outputProtocol.transport.flush();
      TMessage reply = this.inputProtocol.readMessageBegin();
      if(reply.type == TMessageType.EXCEPTION) {
        TApplicationException error = TApplicationException.readFrom(this.inputProtocol.protocol);
        this.inputProtocol.readMessageEnd();
        throw error;
      } else if(reply.seqid != this.seqId) {
        throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID, "getDataExporterFor failed: out of sequence response");
      } else {
        DeviceCallback result = null;
        this.inputProtocol.readStructBegin();

        while(true) {
          TField field = this.inputProtocol.readFieldBegin();
          byte fieldType = field.type;
          if(fieldType == 0) {
            this.inputProtocol.readStructEnd();
            this.inputProtocol.readMessageEnd();
            // Example: a field 0 sent as a string is skipped by the else branch below, so result
            // stays null and this throws MISSING_RESULT.
            if(result == null) {
              throw new TApplicationException(TApplicationException.MISSING_RESULT, "getDataExporterFor failed: unknown result");
            }
            return result;
          }

          switch(field.id) {
          case 0:
            if(fieldType == 12) {
              result = new DeviceCallback();
              result.read(this.inputProtocol);
            } else {
              ProtocolUtil.skipField(this.inputProtocol, fieldType);
            }
            break;
          default:
            ProtocolUtil.skipField(this.inputProtocol, fieldType);
          }

          this.inputProtocol.readFieldEnd();
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * No arguments; returns the Device decoded from reply field 0, or throws MISSING_RESULT if none
   * came.
   */
  @Override
  public final Device getFullDeviceInfo() {
    try {
      String methodName = "getFullDeviceInfo";
      byte messageType = TMessageType.CALL;
      int nextSeqId = this.seqId + 1;
      this.seqId = nextSeqId;
      TMessage message = new TMessage(methodName, messageType, nextSeqId);
      this.outputProtocol.writeMessageBegin(message);
      Protocol output = this.outputProtocol;
      output.writeStructBegin();
      // The empty argument struct still needs its STOP marker so the peer can find its end.
      output.writeFieldStop();
      output.writeStructEnd();
      this.outputProtocol.writeMessageEnd();
      this.outputProtocol.transport.flush();
      TMessage reply = this.inputProtocol.readMessageBegin();
      if(reply.type == TMessageType.EXCEPTION) {
        TApplicationException error = TApplicationException.readFrom(this.inputProtocol.protocol);
        this.inputProtocol.readMessageEnd();
        throw error;
      } else if(reply.seqid != this.seqId) {
        throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID, "getFullDeviceInfo failed: out of sequence response");
      } else {
        Device result = null;
        this.inputProtocol.readStructBegin();

        while(true) {
          TField field = this.inputProtocol.readFieldBegin();
          byte fieldType = field.type;
          if(fieldType == 0) {
            this.inputProtocol.readStructEnd();
            this.inputProtocol.readMessageEnd();
            if(result == null) {
              throw new TApplicationException(TApplicationException.MISSING_RESULT, "getFullDeviceInfo failed: unknown result");
            }
            return result;
          }

          switch(field.id) {
          case 0:
            if(fieldType == 12) {
              result = new Device();
              result.read(this.inputProtocol);
            } else {
              ProtocolUtil.skipField(this.inputProtocol, fieldType);
            }
            break;
          default:
            ProtocolUtil.skipField(this.inputProtocol, fieldType);
          }

          this.inputProtocol.readFieldEnd();
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows checked protocol exceptions without declaring them.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to the type parameter checks nothing at run time, so the original throwable leaves
    // unchanged. The RuntimeException return type only lets callers write throw sneakyThrow(...);
    // the method never returns.
    throw (T) thrown;
  }

  /**
   * Builds clients from one Protocol; each new client starts with seqId 0.
   */
  public static final class ClientFactory implements RpcCallFactory {
    @Override
    public final RpcCall create(Protocol protocol) {
       // Both directions use the one protocol, so requests and replies travel over a single
       // transport.
       return new DeviceServiceClient(protocol, protocol);
    }
  }
}
