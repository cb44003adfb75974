/*
 * Defines a lite protobuf message with two flags, three long values and a repeated list. Its
 * default instance is built and registered with the runtime at class load. dynamicMethod maps
 * operation ordinals to the default instance, a new MessageBuilder, a new message, a StructureInfo
 * layout or an initialized flag.
 */
package app.support;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;

public final class SettingsMessage extends GeneratedMessageLite implements MessageLiteOrBuilder {
  private static final SettingsMessage DEFAULT_INSTANCE;
  private int bitField0;
  private boolean flagA;
  private long valueA;
  private long valueB;
  private long valueC;
  private boolean flagB;

  // Operation ordinals: 0 initialization flag, 2 descriptor, 3 new message, 4 builder, 5 default instance.
  @Override
  public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke operation, Object arg0, Object arg1) {
    int index = operation.ordinal();
    switch (index) {
      default:
        return null;
      case 5:
        return DEFAULT_INSTANCE;
      case 4:
        return new MessageBuilder();
      case 3:
        return new SettingsMessage();
      case 2:
        // The layout array holds ListEntry as a class entry among its string entries, paired with
        // the info string in StructureInfo.
        Object[] fieldNames = new Object[]{"", "", ListEntry.class,
            "", "", "", "",
            ""};
        return new StructureInfo(DEFAULT_INSTANCE
            , "", fieldNames);
      case 0:
        return (byte)1;
    }
  }

  public static SettingsMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  static {
    // Building the default instance runs the constructor below, so the default also starts with an
    // empty list.
    DEFAULT_INSTANCE = new SettingsMessage();
    registerDefaultInstance(SettingsMessage.class, DEFAULT_INSTANCE);
  }

  public SettingsMessage() {
    // Every instance made by this constructor starts its repeated field as the runtime's empty
    // protobuf list, so the field is non-null from construction.
    fields = emptyProtobufList();
  }

  private Internal.ProtobufList fields;
}
