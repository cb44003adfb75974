/*
 * getLength reads an array's length, newArray makes one, and getTag names the adapter.
 */
package util.pool;

/**
 * Describes one array type for pooling; getElementSize gives bytes per element.
 */
public interface ArrayAdapterInterface<Type> {
	int getElementSize();

	int getLength(Type array);

	Type newArray(int size);

	String getTag();
}
