/*
 * A protobuf lite builder seeded by passing FourFieldProtoMessage's default instance to the base
 * Builder constructor; it adds no setters.
 */
package app.support;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * The builder of FourFieldProtoMessage.
 */
public final class FourFieldProtoMessageBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public FourFieldProtoMessageBuilder() {
        super(FourFieldProtoMessage.getDefaultInstance());
    }
}
