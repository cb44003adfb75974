package app.support;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * The accessor interface that the app's lite messages and their builders share.
 */
public interface MessageLike extends MessageLiteOrBuilder {
}
