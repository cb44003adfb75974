package app.support;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * A lite message without fields, the one that SharedMessageBuilder builds for type 1.
 */
public final class AlternateTypeMessage extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final AlternateTypeMessage DEFAULT_INSTANCE;

    public static AlternateTypeMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", null);
            case NEW_MUTABLE_INSTANCE:
                return new AlternateTypeMessage();
            case NEW_BUILDER:
                return new SharedMessageBuilder(1);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    static {
        DEFAULT_INSTANCE = new AlternateTypeMessage();
        registerDefaultInstance(AlternateTypeMessage.class, DEFAULT_INSTANCE);
    }
}
