/*
 * Builder whose message starts as ProtoConfigMessage's default instance.
 */
package app.core2;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * The builder of ProtoConfigMessage.
 */
public final class ProtoConfigMessageBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    /**
     * The argument is never read, so every builder starts the same.
     */
    public ProtoConfigMessageBuilder(Object unused) {
        super(ProtoConfigMessage.getDefaultInstance());
    }
}
