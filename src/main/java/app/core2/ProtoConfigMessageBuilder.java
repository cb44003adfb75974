package app.core2;

import com.google.protobuf.GeneratedMessageLite;

/**
 * The builder of ProtoConfigMessage.
 */
public final class ProtoConfigMessageBuilder extends GeneratedMessageLite.Builder implements MessageView {
    public ProtoConfigMessageBuilder(Object unused) {
        super(ProtoConfigMessage.getDefaultInstance());
    }
}
