package app.core2;

public final class DefaultProtoMessage extends MessageBuilder implements MessageView
{
    public DefaultProtoMessage() {
        super(ProtoRecord.defaultInstance());
    }

    public DefaultProtoMessage(final int n) {
        super(ProtoRecord.defaultInstance());
    }
}
