/*
 * A content item with its own image resource and optional title, and a type that defaults to 3.
 * Equality compares image, title and type but ignores id and subtitle. A null title hashes as 0,
 * and only another PopularContentItem can compare equal.
 */
package app.home

class PopularContentItem(override val resImage:Int, override var title:String?):ContentItem() {

    override var type = 3

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PopularContentItem) return false
        if (resImage != other.resImage) return false
        if (title != other.title) return false
        if (type != other.type) return false
        return true
    }

    override fun hashCode(): Int {
        var result = resImage.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + type.hashCode()
        return result
    }

    override fun toString(): String {
        return "PopularContentItem(resImg=$resImage, title=$title, type=$type)"
    }

}
