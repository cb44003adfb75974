/*
 * Folds values into a running polynomial that starts at 17 and multiplies by 37. Booleans become 1
 * or 0 and objects their hashCode, with null as 0. appendBoolean and appendObject just forward to
 * these overloads.
 */
package support;

/**
 * Builds a hash code from values appended in order. hash and total hold the same value.
 */
public final class HashCodeBuilder {
    public int hash = 17;
    public int total = 17;

    public final HashCodeBuilder append(boolean value) {
        return append(value ? 1 : 0);
    }

    public final HashCodeBuilder append(int value) {
        // Int overflow wraps silently; for example, starting from 17, append(5) gives 17*37+5 =
        // 634.
        this.hash = this.hash * 37 + value;
        this.total = this.hash;
        return this;
    }

    public final HashCodeBuilder append(Object value) {
        return append(value == null ? 0 : value.hashCode());
    }

    public final HashCodeBuilder appendBoolean(boolean value) {
        return append(value);
    }

    public final HashCodeBuilder appendObject(Object value) {
        return append(value);
    }
}
