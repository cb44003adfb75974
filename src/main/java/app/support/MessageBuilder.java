package app.support;

import com.google.protobuf.GeneratedMessageLite;

public final class MessageBuilder extends GeneratedMessageLite.Builder implements MessageLike {
    public MessageBuilder() {
        super(SettingsMessage.getDefaultInstance());
    }
}
