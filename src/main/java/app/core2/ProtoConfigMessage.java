package app.core2;

import app.support.StructureInfo;
import com.google.protobuf.GeneratedMessageLite;

@Deprecated
public final class ProtoConfigMessage extends GeneratedMessageLite implements MessageView
{
    private static final ProtoConfigMessage DEFAULT_INSTANCE;
    private String typeUrl;
    private String value;
    private boolean enabled;
    private String outputPrefix;
    private int bitField0;

    static {
        registerDefaultInstance(ProtoConfigMessage.class, DEFAULT_INSTANCE = new ProtoConfigMessage());
    }

    public ProtoConfigMessage() {

        this.typeUrl = "";
        this.value = "";
        this.outputPrefix = "";
    }

    // Dispatches on the requested operation index
    @Override
    public final Object dynamicMethod(final GeneratedMessageLite.MethodToInvoke message, final Object arg0, final Object arg1) {
        final int n2 = message.ordinal();
        if (n2 == 0) {
            return (byte)1;
        }
        if (n2 != 2) {
            if (n2 == 3) {
                return new ProtoConfigMessage();
            }
            if (n2 != 4) {
                if (n2 != 5) {
                    return null;
                }
                return ProtoConfigMessage.DEFAULT_INSTANCE;
            }
        }
        else {
            return new StructureInfo(ProtoConfigMessage.DEFAULT_INSTANCE, "", new Object[] { "", "", "", "", "" });
        }
        return new ProtoConfigMessageBuilder(null);
    }

    public static ProtoConfigMessage getDefaultInstance() {
        return ProtoConfigMessage.DEFAULT_INSTANCE;
    }
}
