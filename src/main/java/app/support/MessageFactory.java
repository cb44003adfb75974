package app.support;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * The builder of ProtoMessage.
 */
public final class MessageFactory extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public MessageFactory() {
        super(ProtoMessage.getDefaultInstance());
    }
}
