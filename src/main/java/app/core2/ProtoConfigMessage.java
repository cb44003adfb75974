/*
 * Protobuf-lite message with a string type URL, value and output prefix plus an enabled flag. A
 * shared default instance is registered when the class loads. The protobuf runtime calls
 * dynamicMethod to obtain the initialization state, schema info, new instances, builders and that
 * default instance.
 */
package app.core2;

import app.support.StructureInfo;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

@Deprecated
public final class ProtoConfigMessage extends GeneratedMessageLite implements MessageLiteOrBuilder
{
    private static final ProtoConfigMessage DEFAULT_INSTANCE;
    private String typeUrl;
    private String value;
    private boolean enabled;
    private String outputPrefix;
    private int bitField0;

    static {
        // Registering in the static initializer makes the default instance known to the runtime as
        // soon as the class is loaded.
        registerDefaultInstance(ProtoConfigMessage.class, DEFAULT_INSTANCE = new ProtoConfigMessage());
    }

    public ProtoConfigMessage() {

        // The strings start as empty strings, never null, so getters on a fresh or default message
        // return "".
        this.typeUrl = "";
        this.value = "";
        this.outputPrefix = "";
    }

    // Dispatches on the requested operation index
    @Override
    public final Object dynamicMethod(final GeneratedMessageLite.MethodToInvoke method, final Object arg0, final Object arg1) {
        // Ordinal 0 reports initialized as byte 1; 2 returns schema info; 3 a fresh instance; 4 a
        // builder; 5 the shared default. Every other ordinal, for example 1 or 6, returns null.
        final int ordinal = method.ordinal();
        if (ordinal == 0) {
            return (byte)1;
        }
        if (ordinal != 2) {
            if (ordinal == 3) {
                return new ProtoConfigMessage();
            }
            if (ordinal != 4) {
                if (ordinal != 5) {
                    return null;
                }
                return ProtoConfigMessage.DEFAULT_INSTANCE;
            }
        }
        else {
            return new StructureInfo(ProtoConfigMessage.DEFAULT_INSTANCE, "", new Object[] { "", "", "", "", "" });
        }
        // Only ordinal 4 reaches this line.
        return new ProtoConfigMessageBuilder(null);
    }

    public static ProtoConfigMessage getDefaultInstance() {
        return ProtoConfigMessage.DEFAULT_INSTANCE;
    }
}
