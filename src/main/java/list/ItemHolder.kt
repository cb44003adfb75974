/*
 * The item may be null; both the item and the listener are fixed once built.
 */
package list

/**
 * A list row's item with the listener its click is handed to.
 */
class ItemHolder(val item: Any?, val listener: Listener) {
    interface Listener {
        fun onItemClick(item: Any?)
    }
}
