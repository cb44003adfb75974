package app.support;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class ProtoSchemaHolder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
   // type 1 starts from the alternate message, any other value from the default one
   public ProtoSchemaHolder(int type) {
      super(type != 1 ? FiveFieldProtoMessage.getDefaultInstance() : AlternateTypeMessage.getDefaultInstance());
   }
}
