/*
 * Builder for the fieldless ProtoRecord. Both constructors start from its shared default instance,
 * and the int argument is ignored.
 */
package app.core2;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class ProtoRecordBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder
{
    public ProtoRecordBuilder() {
        super(ProtoRecord.defaultInstance());
    }

    public ProtoRecordBuilder(final int ignored) {
        super(ProtoRecord.defaultInstance());
    }
}
