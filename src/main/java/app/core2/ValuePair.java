/*
 * Holds a FirstValue and a SecondValue in public final fields, set once by the constructor;
 * neither is checked for null.
 */
package app.core2;

import shared.SecondValue;

/**
 * The two values that ZipProviderFactory provides together.
 */
public final class ValuePair {
    public final FirstValue first;
    public final SecondValue second;

    public ValuePair(FirstValue first, SecondValue second) {
        this.first = first;
        this.second = second;
    }
}
