package app.support;

public final class AltMessageBuilder extends BuilderBase implements MessageLike {
    public AltMessageBuilder() {
        super(SecondaryDefaults.getDefaultInstance());
    }
}
