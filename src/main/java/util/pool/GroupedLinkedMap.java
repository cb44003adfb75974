/*
 * Maps each key to a list of values and keeps the keys in a circular doubly linked list around a
 * sentinel head node; the HashMap gives direct access to a key's node. get moves its key's node to
 * the front and pops that key's newest value. put files a value under its key and appends a new
 * key at the back. removeLast walks from the back, popping a value or dropping keys whose lists
 * are empty.
 */
package util.pool;

import java.util.ArrayList;
import java.util.HashMap;

public final class GroupedLinkedMap<K extends PoolItem, V> {
	/**
	 * Sentinel with a null key; head.next is the node last read by get, and head.prev is the back
	 * end where put appends new keys.
	 */
	public final Node<K, V> head = new Node();
	public final HashMap<K, Node<K, V>> keyToList = new HashMap<>();

	public final void put(K key, V value) {
		Node entry = (Node) keyToList.get(key);

		if (entry == null) {
			entry = new Node(key);
			// unlink, then append at the tail
			Node previous = entry.prev;
			previous.next = entry.next;
			entry.next.prev = entry.prev;
			entry.prev = head.prev;
			entry.next = head;
			head.prev = entry;
			entry.prev.next = entry;
			keyToList.put(key, (Node<K, V>) entry);
		} else {
			// The node keeps the key it was created with, so the equal key passed here is handed
			// to its offer method.
			key.offer();
		}

		if (entry.values == null) {
			entry.values = new ArrayList();
		}

		entry.values.add(value);
	}

	public final V get(K key) {
		Node entry = (Node) keyToList.get(key);
		if (entry == null) {
			entry = new Node(key);
			keyToList.put(key, entry);
		} else {
			key.offer();
		}

		// unlink, then move to the head
		Node previous = entry.prev;
		previous.next = entry.next;
		entry.next.prev = entry.prev;
		entry.prev = head;
		entry.next = head.next;
		entry.prev.next = entry;
		entry.next.prev = entry;
		ArrayList values = entry.values;
		int size;
		if (values != null) {
			size = values.size();
		} else {
			size = 0;
		}

		Object value;
		if (size > 0) {
			values = entry.values;
			// Values come out last-in first-out: the one most recently put under this key is
			// returned, or null when none is left.
			value = values.remove(size - 1);
		} else {
			value = null;
		}

		return (V) value;
	}

	public final V removeLast() {
		Object current = this.head.prev;

		while (!current.equals(this.head)) {
			ArrayList values = ((Node) current).values;
			int size;
			if (values != null) {
				size = values.size();
			} else {
				size = 0;
			}

			Object value;
			if (size > 0) {
				values = ((Node) current).values;
				value = values.remove(size - 1);
			} else {
				value = null;
			}

			if (value != null) {
				return (V) value;
			}

			// An empty node is unlinked and removed from the map. Its own prev link still points
			// to its former neighbour, so the walk continues toward the front.
			Node previous = ((Node) current).prev;
			previous.next = ((Node) current).next;
			((Node) current).next.prev = ((Node) current).prev;
			this.keyToList.remove(((Node) current).key);
			PoolItem removedKey = (PoolItem) ((Node) current).key;
			removedKey.offer();
			current = ((Node) current).prev;
		}

		return null;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("GroupedLinkedMap( ");
		Node current = this.head.next;
		boolean hasEntries = false;

		while (!current.equals(this.head)) {
			hasEntries = true;
			sb.append('{').append(current.key).append(':');
			ArrayList values = current.values;
			sb.append(values != null ? values.size() : 0);
			sb.append("}, ");
			current = current.next;
		}

		if (hasEntries) {
			int trailingStart = sb.length() - 2;
			sb.delete(trailingStart, sb.length());
		}

		sb.append(" )");
		return sb.toString();
	}

	public static final class Node<K, V> {
		public Node<K, V> prev;
		public Node<K, V> next;
		public final K key;
		public ArrayList<V> values;

		public Node(K key) {
			this.prev = this;
			this.next = this;
			this.key = key;
		}

		public Node() {
			this((K) null);
		}
	}
}
