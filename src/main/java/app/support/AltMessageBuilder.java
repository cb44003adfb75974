/*
 * Provides a lite protobuf builder whose construction starts from the shared SecondaryMessage
 * default instance.
 */
package app.support;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class AltMessageBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public AltMessageBuilder() {
        super(SecondaryMessage.getDefaultInstance());
    }
}
