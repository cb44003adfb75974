package app.support;

/**
 * The type of ProtoMessage's message field; nothing in the tree reads it.
 */
public final class SubMessage {
}
