package app.core2;

@Deprecated
public final class ProtoConfigMessage extends LiteMessage implements MessageView
{
    private static final ProtoConfigMessage DEFAULT_INSTANCE;
    private String typeUrl;
    private String value;
    private boolean enabled;
    private String outputPrefix;
    private int bitField0;

    static {
        LiteMessage.registerDefault(ProtoConfigMessage.class, DEFAULT_INSTANCE = new ProtoConfigMessage());
    }

    public ProtoConfigMessage() {

        this.typeUrl = "";
        this.value = "";
        this.outputPrefix = "";
    }

    // Dispatches on the requested operation index
    @Override
    public final Object invokeMethod(final LiteMessage message, final int n) {
        final int n2 = n - 1;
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
            return new SchemaInfo(ProtoConfigMessage.DEFAULT_INSTANCE, "", new Object[] { "", "", "", "", "" });
        }
        return new ProtoConfigMessageBuilder(null);
    }

    public static ProtoConfigMessage getDefaultInstance() {
        return ProtoConfigMessage.DEFAULT_INSTANCE;
    }
}
