/*
 * Abstract base for array-backed read-only collections; subclasses supply the array, its bounds,
 * copying and views.
 */
package app.support;

import java.util.AbstractCollection;

/**
 * Base of the read-only collections whose elements stand in one array, from offset() to length().
 */
public abstract class ImmutableCollection extends AbstractCollection {
    /**
     * transient, so serialization drops the cache and listView builds it again later.
     */
    private transient ImmutableArrayList list;

    public abstract int copyIntoArray(Object[] target);

    public abstract ReadOnlyIterator readOnlyIterator();

    /** Makes a new list view of the elements. */
    public abstract ImmutableArrayList asList();

    public abstract int length();

    public abstract int offset();

    public abstract Object[] internalArray();

    /** The list view of the elements, made once. */
    public final ImmutableArrayList listView() {
        ImmutableArrayList result = list;
        // asList runs only while the cache is empty, so later calls return the same list.
        if (result == null) {
            result = asList();
            list = result;
        }
        return result;
    }
}
