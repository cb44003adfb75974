package app.support;

public final class MessageEqualitySchema implements MessageSchema {
   public final UnknownFieldHandler messageFactory;
   public final boolean hasExtensions;
   public final ExtensionHandler extensionSchema;
   public final ProtoMessage message;

   public MessageEqualitySchema(UnknownFieldHandler messageFactory, ExtensionHandler extensionSchema, ProtoMessage message) {
      this.messageFactory = messageFactory;
      this.hasExtensions = extensionSchema.hasExtensions(message);
      this.extensionSchema = extensionSchema;
      this.message = message;
   }

   @Override
   public final boolean isEqual(Object first, Object second) {
      Object firstFields = this.messageFactory.getFields(first);
      Object secondFields = this.messageFactory.getFields(second);
      if (!firstFields.equals(secondFields)) {
         return false;
      } else {
         if (this.hasExtensions) {
            this.extensionSchema.getExtensions(first);
            this.extensionSchema.getExtensions(second);
            throw null;
         } else {
            return true;
         }
      }
   }

   @Override
   public final int computeHashCode(Object target) {
      UnknownFieldHandler messageFactory = this.messageFactory;
      Object fields = messageFactory.getFields(target);
      int hash = messageFactory.computeHash(fields);
      if (this.hasExtensions) {
         this.extensionSchema.getExtensions(target);
         throw null;
      } else {
         return hash;
      }
   }

   @Override
   public final int computeHashCodeOf(Object target) {
      this.messageFactory.getFields(target).getClass();
      if (this.hasExtensions) {
         this.extensionSchema.getExtensions(target);
         throw null;
      } else {
         return 506991;
      }
   }

   @Override
   public final boolean isInitialized(Object target) {
      this.extensionSchema.getExtensions(target);
      throw null;
   }

   @Override
   public final void makeImmutable(Object target) {
      this.messageFactory.makeImmutable(target);
      this.extensionSchema.makeImmutable(target);
   }

   @Override
   public final void mergeFrom(Object target, InputReader reader) {
      this.extensionSchema.getExtensions(target);
      throw null;
   }

   @Override
   public final void mergeInto(Object target, Object source) {
      UnknownFieldHandler messageFactory = this.messageFactory;
      Class messageClass = SchemaHelper.MESSAGE_CLASS;
      messageFactory.setFields(target, messageFactory.merge(messageFactory.getFields(target), messageFactory.getFields(source)));
      if (this.hasExtensions) {
         this.extensionSchema.getExtensions(source);
         throw null;
      }
   }

   @Override
   public final GeneratedMessageLite newInstance() {
      ProtoMessage message = this.message;
      return message instanceof GeneratedMessageLite ? (GeneratedMessageLite)((GeneratedMessageLite)message).dynamicMethod(null, 4) : message.newBuilder().build();
   }
}
