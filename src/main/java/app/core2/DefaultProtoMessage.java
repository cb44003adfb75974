package app.core2;

import com.google.protobuf.GeneratedMessageLite;

public final class DefaultProtoMessage extends GeneratedMessageLite.Builder implements MessageView
{
    public DefaultProtoMessage() {
        super(ProtoRecord.defaultInstance());
    }

    public DefaultProtoMessage(final int n) {
        super(ProtoRecord.defaultInstance());
    }
}
