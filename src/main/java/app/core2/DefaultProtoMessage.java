package app.core2;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class DefaultProtoMessage extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder
{
    public DefaultProtoMessage() {
        super(ProtoRecord.defaultInstance());
    }

    public DefaultProtoMessage(final int n) {
        super(ProtoRecord.defaultInstance());
    }
}
