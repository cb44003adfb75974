package app.core2;

import java.util.Arrays;

public final class KeysetKeyInfo extends keys.KeyBase
{
    public final KeyEntry keyHolder;

    public final boolean equals(final Object o) {
        if (!(o instanceof KeysetKeyInfo)) {
            return false;
        }
        final KeysetKeyInfo keysetKeyInfo = (KeysetKeyInfo)o;
        if (!enums.EnumOrdinals.same(((KeyProto)this.keyHolder.keyData).getOutputPrefixType(), ((KeyProto)keysetKeyInfo.keyHolder.keyData).getOutputPrefixType()) || !((KeyProto)this.keyHolder.keyData).getTypeUrl().equals(((KeyProto)keysetKeyInfo.keyHolder.keyData).getTypeUrl()) || !((KeyProto)this.keyHolder.keyData).getContent().equals(((KeyProto)keysetKeyInfo.keyHolder.keyData).getContent())) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return Arrays.hashCode(new Object[] { this.keyHolder.keyData, this.keyHolder.identifier });
    }

    public final String toString() {
        final Object[] array = new Object[2];
        array[0] = ((KeyProto)this.keyHolder.keyData).getTypeUrl();
        final int ordinal = enums.EnumOrdinals.ordinal(((KeyProto)this.keyHolder.keyData).getOutputPrefixType());
        String s;
        if (ordinal != 1) {
            if (ordinal != 2) {
                if (ordinal != 3) {
                    if (ordinal != 4) {
                        s = "UNKNOWN";
                    }
                    else {
                        s = "CRUNCHY";
                    }
                }
                else {
                    s = "RAW";
                }
            }
            else {
                s = "LEGACY";
            }
        }
        else {
            s = "TINK";
        }
        array[1] = s;
        return String.format("(typeUrl=%s, outputPrefixType=%s)", array);
    }

    public KeysetKeyInfo(final KeyEntry keyHolder) {
        this.keyHolder = keyHolder;
    }
}
