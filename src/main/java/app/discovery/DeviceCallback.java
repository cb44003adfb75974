/*
 * Holds a callback registration record with four optional parts: a device, a callback service
 * description and two strings. It moves that record to and from a Protocol stream as numbered
 * fields 1 to 4. write emits only the non-null fields, and read fills fields as they arrive, so a
 * fresh object that is written and then read back keeps its null fields null. fieldsEqual, equals
 * and hashCode all treat an unset field as a state of its own. The nested Iface and Processor
 * serve incoming callback calls: Processor decodes one message's arguments and hands them to an
 * Iface by method name.
 */
package app.discovery;

import app.core.ProtocolUtil;
import support.HashCodeBuilder;
import java.io.Serializable;
import org.apache.thrift.TApplicationException;
import org.apache.thrift.TException;
import rpc.RequestProcessor;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TMessageType;
import org.apache.thrift.protocol.TType;
import protocol.Protocol;

public final class DeviceCallback implements Serializable {
  /**
   * Null marks a field as unset: write leaves it out, and read leaves it untouched when the stream
   * lacks it.
   */
  public Device device;
  public ServiceDescription callbackService;
  public String commChannelId;
  public String connInfo;

  public DeviceCallback() {
  }

  /**
   * Compares field by field in id order and returns at the first difference. Two unset fields
   * match, and a set field never matches an unset one. Nested structs compare with their own
   * fieldsEqual and strings with equals. A null argument yields false.
   */
  public final boolean fieldsEqual(DeviceCallback other) {
    if (other == null) {
      return false;
    } else {
      // isSet and otherIsSet tell whether the field is set on this side and on the other.
      boolean isSet;
      if (this.device != null) {
         isSet = true;
      } else {
         isSet = false;
      }

      boolean otherIsSet;
      if (other.device != null) {
         otherIsSet = true;
      } else {
         otherIsSet = false;
      }

      // Example: this.device is set and other.device is null, so isSet is true and otherIsSet is
      // false, and the inner check returns false without touching either device.
      if (isSet || otherIsSet) {
         if (!isSet || !otherIsSet) {
            return false;
         }

         if (!this.device.fieldsEqual(other.device)) {
            return false;
         }
      }

      if (this.callbackService != null) {
         isSet = true;
      } else {
         isSet = false;
      }

      if (other.callbackService != null) {
         otherIsSet = true;
      } else {
         otherIsSet = false;
      }

      if (isSet || otherIsSet) {
         if (!isSet || !otherIsSet) {
            return false;
         }

         if (!this.callbackService.fieldsEqual(other.callbackService)) {
            return false;
         }
      }

      if (this.commChannelId != null) {
         isSet = true;
      } else {
         isSet = false;
      }

      if (other.commChannelId != null) {
         otherIsSet = true;
      } else {
         otherIsSet = false;
      }

      if (isSet || otherIsSet) {
         if (!isSet || !otherIsSet) {
            return false;
         }

         if (!this.commChannelId.equals(other.commChannelId)) {
            return false;
         }
      }

      if (this.connInfo != null) {
         isSet = true;
      } else {
         isSet = false;
      }

      if (other.connInfo != null) {
         otherIsSet = true;
      } else {
         otherIsSet = false;
      }

      // The last field decides the result directly: both unset returns true, both set returns the
      // string comparison, and exactly one set returns false.
      if (!isSet && !otherIsSet || isSet && otherIsSet) {
         if (isSet && otherIsSet) {
            return this.connInfo.equals(other.connInfo);
         } else {
            return true;
         }
      } else {
         return false;
      }
   }
  }

  /**
   * Reads fields until the STOP marker. A known id with the expected type is decoded, while a
   * mismatched type or an unknown id is skipped by ProtocolUtil.skipField, so unexpected fields
   * don't stop decoding. Fields absent from the stream keep whatever value this object already
   * had.
   */
  public final void read(Protocol protocol) {
      protocol.readStructBegin();

      while(true) {
         TField field = protocol.readFieldBegin();
         byte type = field.type;
         if(type == TType.STOP) {
            protocol.readStructEnd();
            return;
         }

         switch(field.id) {
         case 1:
            if(type == TType.STRUCT) {
               // A fresh Device replaces any earlier one, so if id 1 appears twice the last
               // occurrence wins.
               this.device = new Device();
               this.device.read(protocol);
            } else {
               ProtocolUtil.skipField(protocol, type);
            }
            break;
         case 2:
            if(type == TType.STRUCT) {
               this.callbackService = new ServiceDescription();
               this.callbackService.read(protocol);
            } else {
               ProtocolUtil.skipField(protocol, type);
            }
            break;
         case 3:
            if(type == TType.STRING) {
               this.commChannelId = protocol.readString();
            } else {
               ProtocolUtil.skipField(protocol, type);
            }
            break;
         case 4:
            if(type == TType.STRING) {
               this.connInfo = protocol.readString();
            } else {
               ProtocolUtil.skipField(protocol, type);
            }
            break;
         default:
            ProtocolUtil.skipField(protocol, type);
         }

         // Runs after every field, decoded or skipped, so each readFieldBegin is paired with an
         // end.
         protocol.readFieldEnd();
      }
   }

  /**
   * Writes fields in id order 1 to 4, each only when non-null, then the STOP marker. The
   * descriptors below supply the ids and types that read checks for on the other side.
   */
  public final void write(Protocol protocol) {
     protocol.writeStructBegin();
     if(this.device != null) {
        protocol.writeFieldBegin(DEVICE_FIELD);
        this.device.write(protocol);
        protocol.writeFieldEnd();
     }

     if(this.callbackService != null) {
        protocol.writeFieldBegin(CALLBACK_SERVICE_FIELD);
        this.callbackService.write(protocol);
        protocol.writeFieldEnd();
     }

     if(this.commChannelId != null) {
        protocol.writeFieldBegin(COMM_CHANNEL_ID_FIELD);
        protocol.writeString(this.commChannelId);
        protocol.writeFieldEnd();
     }

     if(this.connInfo != null) {
        protocol.writeFieldBegin(CONN_INFO_FIELD);
        protocol.writeString(this.connInfo);
        protocol.writeFieldEnd();
     }

     // read's loop returns only on STOP, so without this marker it would run past the end of this
     // struct.
     protocol.writeFieldStop();
     protocol.writeStructEnd();
  }

  @Override
  public final boolean equals(Object other) {
     return other == null?false:(other instanceof DeviceCallback?this.fieldsEqual((DeviceCallback)other):false);
  }

  @Override
  public final int hashCode() {
     // Appends a presence flag for each field before its value, so an unset field still feeds
     // false into the hash. An all-null instance appends four false flags and nothing else.
     HashCodeBuilder builder = new HashCodeBuilder();
     if(this.device != null) {
        builder.append(true);
        builder.append(this.device);
     } else {
        builder.append(false);
     }

     if(this.callbackService != null) {
        builder.append(true);
        builder.append(this.callbackService);
     } else {
        builder.append(false);
     }

     if(this.commChannelId != null) {
        builder.append(true);
        builder.append(this.commChannelId);
     } else {
        builder.append(false);
     }

     if(this.connInfo != null) {
        builder.append(true);
        builder.append(this.connInfo);
     } else {
        builder.append(false);
     }

     return builder.total;
  }

  @Override
  public final String toString() {
      // device and callbackService are always printed, as null when unset, while the two strings
      // appear only when set. A fresh instance prints DeviceCallback(device:null,
      // callbackService:null).
      StringBuffer buffer = new StringBuffer("DeviceCallback(");
      buffer.append("device:");
      if(this.device == null) {
         buffer.append("null");
      } else {
         buffer.append(this.device);
      }

      buffer.append(", ");
      buffer.append("callbackService:");
      if(this.callbackService == null) {
         buffer.append("null");
      } else {
         buffer.append(this.callbackService);
      }

      if(this.commChannelId != null) {
         buffer.append(", ");
         buffer.append("commChannelId:");
         if(this.commChannelId == null) {
            buffer.append("null");
         } else {
            buffer.append(this.commChannelId);
         }
      }

      if(this.connInfo != null) {
         buffer.append(", ");
         buffer.append("connInfo:");
         if(this.connInfo == null) {
            buffer.append("null");
         } else {
            buffer.append(this.connInfo);
         }
      }

      buffer.append(")");
      return buffer.toString();
   }

  /**
   * Takes callbackService first and device second, the reverse of the field order; commChannelId
   * and connInfo stay null.
   */
  public DeviceCallback(ServiceDescription callbackService, Device device) {
     this();
     this.device = device;
     this.callbackService = callbackService;
  }

  /**
   * The nested structs are rebuilt with new Device(...) and new ServiceDescription(...), so this
   * instance holds different objects from the source. The strings are shared, which String's
   * immutability allows. A null source throws NullPointerException on its first field access.
   */
  public DeviceCallback(DeviceCallback source) {
     if(source.device != null) {
        this.device = new Device(source.device);
     }

     if(source.callbackService != null) {
        this.callbackService = new ServiceDescription(source.callbackService);
     }

     if(source.commChannelId != null) {
        this.commChannelId = source.commChannelId;
     }

     if(source.connInfo != null) {
        this.connInfo = source.connInfo;
     }

  }

  /**
   * Field ids and types here must match the cases in read, since write uses these descriptors
   * while read checks against literal ids.
   */
  public static final TField DEVICE_FIELD = new TField("", TType.STRUCT, (short) 1);
  public static final TField CALLBACK_SERVICE_FIELD = new TField("", TType.STRUCT, (short) 2);
  public static final TField COMM_CHANNEL_ID_FIELD = new TField("", TType.STRING, (short) 3);
  public static final TField CONN_INFO_FIELD = new TField("", TType.STRING, (short) 4);

  /**
   * The calls a registrar makes on a registered callback.
   */
  public interface Iface {
    void onServiceAdded(Device device, ServiceDescription description, String channel);

    void onRouteRemoved(Device device, ServiceDescription description, String channel);

    /**
     * The two completion calls carry only a string, which Processor takes from argument field 3.
     */
    void onDiscoveryComplete(String source);

    void onSearchComplete(String source);
  }

  public static final TField ARG_DEVICE_FIELD = new TField("", TType.STRUCT, (short) 1);
  public static final TField ARG_DESCRIPTION_FIELD = new TField("", TType.STRUCT, (short) 2);
  public static final TField ARG_CHANNEL_FIELD = new TField("", TType.STRING, (short) 3);

  /**
   * Serves the callback calls: reads one call, hands it to the Iface and writes an empty reply.
   * The arguments are device (1), description (2) and channel or source (3).
   */
  public static final class Processor<I extends Iface> implements RequestProcessor {
    public final I iface;

    public Processor(I iface) {
      this.iface = iface;
    }

    @Override
    public final boolean process(Protocol in, Protocol out) throws TException {
      // Reads the whole argument struct before looking at the method name, so the request is fully
      // consumed even when the name is unknown. Arguments missing from the message stay null: a
      // call that carries only field 3 reaches the Iface with a null device and description.
      TMessage message = in.readMessageBegin();
      Device device = null;
      ServiceDescription description = null;
      String channel = null;
      in.readStructBegin();
      while (true) {
        TField field = in.readFieldBegin();
        if (field.type == TType.STOP) {
          break;
        }
        // An argument with the right id but the wrong type is skipped like an unknown field, and
        // its variable stays null.
        if (field.id == 1 && field.type == TType.STRUCT) {
          device = new Device();
          device.read(in);
        } else if (field.id == 2 && field.type == TType.STRUCT) {
          description = new ServiceDescription();
          description.read(in);
        } else if (field.id == 3 && field.type == TType.STRING) {
          channel = in.readString();
        } else {
          ProtocolUtil.skipField(in, field.type);
        }
        in.readFieldEnd();
      }
      in.readStructEnd();
      in.readMessageEnd();
      if (message.name.equals("onServiceAdded")) {
        this.iface.onServiceAdded(device, description, channel);
      } else if (message.name.equals("onRouteRemoved")) {
        this.iface.onRouteRemoved(device, description, channel);
      } else if (message.name.equals("onDiscoveryComplete")) {
        this.iface.onDiscoveryComplete(channel);
      } else if (message.name.equals("onSearchComplete")) {
        this.iface.onSearchComplete(channel);
      } else {
        // An unknown name gets an EXCEPTION reply with UNKNOWN_METHOD and the request's seqid, and
        // process still returns true.
        TApplicationException error = new TApplicationException(TApplicationException.UNKNOWN_METHOD, "Invalid method name: '" + message.name + "'");
        out.writeMessageBegin(new TMessage(message.name, TMessageType.EXCEPTION, message.seqid));
        error.write(out.protocol);
        out.writeMessageEnd();
        out.getTransport().flush();
        return true;
      }
      // The REPLY echoes the request's seqid, which the calling client compares against its own.
      // It is written only after the Iface returns, so an exception thrown by the Iface leaves no
      // reply.
      out.writeMessageBegin(new TMessage(message.name, TMessageType.REPLY, message.seqid));
      out.writeStructBegin();
      out.writeFieldStop();
      out.writeStructEnd();
      out.writeMessageEnd();
      out.getTransport().flush();
      return true;
    }
  }
}
