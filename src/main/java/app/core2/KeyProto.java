/*
 * Immutable holder of a key template's three parts; each getter returns the value given to the
 * constructor.
 */
package app.core2;

import com.google.protobuf.ByteString;

/**
 * A key template: the key type's URL, its serialized content and its output prefix type.
 */
public final class KeyProto {
    private final String typeUrl;
    /**
     * ByteString is immutable, so the content cannot change after construction.
     */
    private final ByteString content;
    private final PrefixType outputPrefixType;

    public KeyProto(String typeUrl, ByteString content, PrefixType outputPrefixType) {
        this.typeUrl = typeUrl;
        this.content = content;
        this.outputPrefixType = outputPrefixType;
    }

    public String getTypeUrl() {
        return typeUrl;
    }

    public ByteString getContent() {
        return content;
    }

    public PrefixType getOutputPrefixType() {
        return outputPrefixType;
    }
}
