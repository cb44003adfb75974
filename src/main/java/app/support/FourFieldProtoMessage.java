/*
 * Defines a protobuf-lite message with four int fields that answers the runtime's MethodToInvoke
 * requests through dynamicMethod. The static initializer builds and registers the default
 * instance, and ordinal 5 hands that same object back.
 */
package app.support;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class FourFieldProtoMessage extends GeneratedMessageLite implements MessageLiteOrBuilder {
   private static final FourFieldProtoMessage DEFAULT_INSTANCE;
   private int firstField;
   private int secondField;
   private int thirdField;
   private int fourthField;

   @Override
   public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      switch(method.ordinal()) {
      case 0:
         // Ordinal 0 returns 1, marking the message as initialized regardless of its contents.
         return (byte)1;
      case 1:
      default:
         return null;
      case 2:
         // Unlike the five-field message, there is no enum verifier among these schema entries.
         Object[] objects = new Object[]{"", "", "", ""};
         return new StructureInfo(DEFAULT_INSTANCE, "", objects);
      case 3:
         return new FourFieldProtoMessage();
      case 4:
         // Ordinal 4 returns this message's own builder type, not a shared builder.
         return new FourFieldProtoMessageBuilder();
      case 5:
         return DEFAULT_INSTANCE;
      }
   }

   public static FourFieldProtoMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   static {
      FourFieldProtoMessage instance = new FourFieldProtoMessage();
      DEFAULT_INSTANCE = instance;
      registerDefaultInstance(FourFieldProtoMessage.class, instance);
   }
}
