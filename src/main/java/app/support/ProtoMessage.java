/*
 * Defines a lite protobuf message with six int fields, a presence bit field and one SubMessage
 * field. Its single default instance is created and registered with the protobuf runtime when the
 * class loads. The runtime calls dynamicMethod with an operation whose ordinal selects what to
 * return.
 */
package app.support;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import core.Verifiers;
import service.ServiceVerifiers;

public final class ProtoMessage extends GeneratedMessageLite implements MessageLiteOrBuilder {
  private static final ProtoMessage DEFAULT_INSTANCE;
  private int bitField0;
  private int fieldA;
  private int fieldB;
  private int fieldC;
  private int fieldD;
  private SubMessage fieldE;
  private int fieldF;

  public static ProtoMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  // Operation ordinals: 0 initialization flag, 2 descriptor, 3 new message, 4 builder, 5 default instance.
  @Override
  public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke operation, Object arg0, Object arg1) {
    int index = operation.ordinal();
    switch (index) {
      default:
        // Ordinals not listed, such as 1, yield null.
        return null;
      case 5:
        return DEFAULT_INSTANCE;
      case 4:
        return new ProtoMessageBuilder();
      case 3:
        return new ProtoMessage();
      case 2:
        // This object array is paired with the info string inside StructureInfo, and two of its
        // slots hold verifier objects rather than strings.
        Object[] fieldNames = new Object[]{"", "", "", ServiceVerifiers.VERIFIER, "", "", "", "",
            Verifiers.VERIFIER};
        return new StructureInfo(DEFAULT_INSTANCE
            , "", fieldNames);
      case 0:
        // The message always reports itself as initialized.
        return (byte)1;
    }
  }

  static {
    DEFAULT_INSTANCE = new ProtoMessage();
    registerDefaultInstance(ProtoMessage.class, DEFAULT_INSTANCE);
  }
}
