package app.support;

public final class DefaultBuilder extends BuilderBase implements MessageLike {
    public DefaultBuilder() {
        super(DefaultsProvider.getDefaultInstance());
    }

    public DefaultBuilder(int ignored) {
        super(DefaultsProvider.getDefaultInstance());
    }
}
