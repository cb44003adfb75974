package app.support;

import com.google.protobuf.GeneratedMessageLite;

public final class DefaultBuilder extends GeneratedMessageLite.Builder implements MessageLike {
    public DefaultBuilder() {
        super(DefaultsProvider.getDefaultInstance());
    }

    public DefaultBuilder(int ignored) {
        super(DefaultsProvider.getDefaultInstance());
    }
}
