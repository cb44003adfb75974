package app.core2;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * The accessor interface that app/core2's lite messages and their builders share.
 */
public interface MessageView extends MessageLiteOrBuilder {
}
