package protocol;

/**
 * A Thrift message header (libthrift's TMessage): type, sequence id and method name.
 */
public final class MessageInfo {
    public final byte type;
    public final int seqId;
    public final int sequenceId;
    public final String name;

    public MessageInfo(byte type, int seqId, String name) {
        this.type = type;
        this.seqId = seqId;
        this.sequenceId = seqId;
        this.name = name;
    }
}
