package app.support;

import com.google.protobuf.GeneratedMessageLite;

/**
 * The builder of FourFieldProtoMessage.
 */
public final class FourFieldProtoMessageBuilder extends GeneratedMessageLite.Builder implements MessageLike {
    public FourFieldProtoMessageBuilder() {
        super(FourFieldProtoMessage.getDefaultInstance());
    }
}
