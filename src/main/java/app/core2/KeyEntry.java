/*
 * Pairs a KeyProto with the identifier of its type; both are fixed at construction.
 */
package app.core2;

/**
 * A key's data (a KeyProto) with the identifier of its type.
 */
public final class KeyEntry {
    public final KeyProto keyData;
    public final String identifier;

    public KeyEntry(KeyProto keyData, String identifier) {
        this.keyData = keyData;
        this.identifier = identifier;
    }
}
