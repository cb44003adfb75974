/*
 * The four output prefix kinds a KeyProto can carry.
 */
package app.core2;

/**
 * How the output of a key is prefixed.
 */
public enum PrefixType {
    TINK,
    LEGACY,
    RAW,
    CRUNCHY
}
