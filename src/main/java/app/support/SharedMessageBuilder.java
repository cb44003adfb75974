/*
 * A protobuf lite builder shared by two message kinds: AlternateTypeMessage's NEW_BUILDER passes
 * 1, and every other value seeds it from FiveFieldProtoMessage.
 */
package app.support;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class SharedMessageBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
   // type 1 starts from the alternate message, any other value from the default one
   public SharedMessageBuilder(int type) {
      super(type != 1 ? FiveFieldProtoMessage.getDefaultInstance() : AlternateTypeMessage.getDefaultInstance());
   }
}
