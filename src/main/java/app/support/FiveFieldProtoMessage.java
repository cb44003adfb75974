/*
 * Defines a protobuf-lite message with five int fields whose runtime behaviour is supplied through
 * dynamicMethod. The protobuf runtime asks, by MethodToInvoke ordinal, for initialization status,
 * schema info, a fresh instance, a builder or the shared default. The static block creates the
 * default and registers it under this class.
 */
package app.support;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import proto.EnumFieldVerifier;

public final class FiveFieldProtoMessage extends GeneratedMessageLite implements MessageLiteOrBuilder {
   private static final FiveFieldProtoMessage DEFAULT_INSTANCE;
   private int firstField;
   private int secondField;
   private int thirdField;
   private int fourthField;
   private int fifthField;

   @Override
   public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      switch(method.ordinal()) {
      case 0:
         // Ordinal 0 returns 1, which reports the message as initialized whatever its field
         // values.
         return (byte)1;
      case 1:
      // Ordinal 1 and any ordinal not listed return null.
      default:
         return null;
      case 2:
         // These entries describe the schema to StructureInfo; the fifth slot is an enum verifier
         // rather than a string.
         Object[] objects = new Object[]{"", "", "", "", EnumFieldVerifier.INSTANCE, ""};
         return new StructureInfo(DEFAULT_INSTANCE, "", objects);
      case 3:
         return new FiveFieldProtoMessage();
      case 4:
         return new SharedMessageBuilder(0);
      case 5:
         return DEFAULT_INSTANCE;
      }
   }

   public static FiveFieldProtoMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   static {
      // DEFAULT_INSTANCE is assigned before registration so that ordinal 2 and ordinal 5 can hand
      // it out.
      FiveFieldProtoMessage instance = new FiveFieldProtoMessage();
      DEFAULT_INSTANCE = instance;
      registerDefaultInstance(FiveFieldProtoMessage.class, instance);
   }
}
