package app.support;

public final class ProtoSchemaHolder extends MessageBuilderBase implements MessageLiteOrBuilder {
   // type 1 starts from the alternate message, any other value from the default one
   public ProtoSchemaHolder(int type) {
      super(type != 1 ? DefaultTypeMessage.getDefaultInstance() : AlternateTypeMessage.getDefaultInstance());
   }
}
