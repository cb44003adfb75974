/*
 * Read-only interface of three getters; nothing in it changes a layout.
 */
package app.support;

import com.google.protobuf.MessageLite;

/**
 * What a message's layout description tells: its default instance, whether it is proto2, and its
 * field encoding.
 */
public interface MessageLayout {
    MessageLite getDefaultInstance();

    boolean isProto2();

    int getFieldEncoding();
}
