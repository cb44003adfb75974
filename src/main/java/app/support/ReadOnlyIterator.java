/*
 * A cursor over an array prefix: position is the index that next returns, moving up after next and
 * down before previous. Bounds come from size, not the array length, and remove, set and add
 * always throw.
 */
package app.support;

import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * A list iterator over the first size elements of an array that cannot change them.
 */
public final class ReadOnlyIterator implements ListIterator {
    private final Object[] elements;
    private final int size;
    private int position;

    public ReadOnlyIterator(Object[] elements, int size, int position) {
        this.elements = elements;
        this.size = size;
        this.position = position;
    }

    @Override
    public boolean hasNext() {
        return position < size;
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // Returns the current element, then advances: at position 2 it returns elements[2] and
        // leaves position at 3.
        return elements[position++];
    }

    @Override
    public boolean hasPrevious() {
        return position > 0;
    }

    @Override
    public Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        // Steps back first, so previous right after next returns that same element.
        return elements[--position];
    }

    @Override
    public int nextIndex() {
        return position;
    }

    @Override
    public int previousIndex() {
        // At position 0 this gives -1, meaning there is no previous element.
        return position - 1;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void set(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void add(Object element) {
        throw new UnsupportedOperationException();
    }
}
