/*
 * Provides the lite protobuf builder that SettingsMessage hands out, starting from its shared
 * default instance.
 */
package app.support;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class MessageBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public MessageBuilder() {
        super(SettingsMessage.getDefaultInstance());
    }
}
