package app.support;

import com.google.protobuf.GeneratedMessageLite;

public final class AltMessageBuilder extends GeneratedMessageLite.Builder implements MessageLike {
    public AltMessageBuilder() {
        super(SecondaryDefaults.getDefaultInstance());
    }
}
