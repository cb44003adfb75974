package app.support;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class DefaultBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public DefaultBuilder() {
        super(DefaultsProvider.getDefaultInstance());
    }

    public DefaultBuilder(int ignored) {
        super(DefaultsProvider.getDefaultInstance());
    }
}
