/*
 * Wraps a keyset KeyEntry to give it equality, hashing and a readable form, all read from the
 * entry's key data.
 */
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
        // Two infos are equal when output prefix type, type URL and key content all match; the
        // entry identifier is not compared.
        if (!enums.EnumOrdinals.same(this.keyHolder.keyData.getOutputPrefixType(), keysetKeyInfo.keyHolder.keyData.getOutputPrefixType()) || !this.keyHolder.keyData.getTypeUrl().equals(keysetKeyInfo.keyHolder.keyData.getTypeUrl()) || !this.keyHolder.keyData.getContent().equals(keysetKeyInfo.keyHolder.keyData.getContent())) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return Arrays.hashCode(new Object[] { this.keyHolder.keyData, this.keyHolder.identifier });
    }

    public final String toString() {
        final Object[] array = new Object[2];
        array[0] = this.keyHolder.keyData.getTypeUrl();
        // Ordinals 1 to 4 map to TINK, LEGACY, RAW and CRUNCHY; 0 and every other value print
        // UNKNOWN. For example, ordinal 3 yields "(typeUrl=<url>, outputPrefixType=RAW)".
        final int ordinal = enums.EnumOrdinals.ordinal(this.keyHolder.keyData.getOutputPrefixType());
        String prefixName;
        if (ordinal != 1) {
            if (ordinal != 2) {
                if (ordinal != 3) {
                    if (ordinal != 4) {
                        prefixName = "UNKNOWN";
                    }
                    else {
                        prefixName = "CRUNCHY";
                    }
                }
                else {
                    prefixName = "RAW";
                }
            }
            else {
                prefixName = "LEGACY";
            }
        }
        else {
            prefixName = "TINK";
        }
        array[1] = prefixName;
        // The type URL is inserted unchanged, so the output contains whatever string keyData
        // holds.
        return String.format("(typeUrl=%s, outputPrefixType=%s)", array);
    }

    public KeysetKeyInfo(final KeyEntry keyHolder) {
        this.keyHolder = keyHolder;
    }
}
