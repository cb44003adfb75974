/*
 * A named, described group holding a mutable list of content items.
 */
package app.home

class Category(val name: String, val description: String) {
    var items = ArrayList<ContentItem>()
}
