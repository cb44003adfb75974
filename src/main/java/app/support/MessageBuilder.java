package app.support;

public final class MessageBuilder extends BuilderBase implements MessageLike {
    public MessageBuilder() {
        super(SettingsMessage.getDefaultInstance());
    }
}
