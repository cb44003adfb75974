/*
 * Provides a lite protobuf builder seeded from DefaultMessage's shared default instance, with two
 * constructors.
 */
package app.support;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class DefaultBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public DefaultBuilder() {
        super(DefaultMessage.getDefaultInstance());
    }

    /**
     * The int argument is discarded, so this behaves exactly like the no-argument constructor.
     */
    public DefaultBuilder(int ignored) {
        super(DefaultMessage.getDefaultInstance());
    }
}
