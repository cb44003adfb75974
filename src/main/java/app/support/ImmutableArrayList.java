/*
 * A fixed-size list over an array prefix: get checks indexes against size, not the array length,
 * and listIterator returns a ReadOnlyIterator. AbstractList's index-based add, set and remove are
 * not overridden, so they throw.
 */
package app.support;

import java.util.AbstractList;

/**
 * A read-only list over the first elements of an array.
 */
public final class ImmutableArrayList extends AbstractList {
    private final Object[] elements;
    private final int size;

    private ImmutableArrayList(Object[] elements, int size) {
        this.elements = elements;
        this.size = size;
    }

    public static ImmutableArrayList fromArray(int size, Object[] elements) {
        return new ImmutableArrayList(elements, size);
    }

    @Override
    public Object get(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index " + index + ", size " + size);
        }
        return elements[index];
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public ReadOnlyIterator listIterator(int index) {
        // index may equal size: size 3 allows 0 through 3, where 3 starts past the last element.
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException("index " + index + ", size " + size);
        }
        return new ReadOnlyIterator(elements, size, index);
    }
}
