package app.support;

import com.google.protobuf.GeneratedMessageLite;

/**
 * The builder of ProtoMessage.
 */
public final class MessageFactory extends GeneratedMessageLite.Builder implements MessageLike {
    public MessageFactory() {
        super(ProtoMessage.getDefaultInstance());
    }
}
