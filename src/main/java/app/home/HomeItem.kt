/*
 * Pairs a title with one fixed drawable. Equality and hashing use both, but the drawable never
 * varies, so two items match exactly when their titles match.
 */
package app.home

import com.fentalin.samsung.R

class HomeItem(val title: String) {
    val image: Int = R.drawable.screenmirroringimage
    override fun toString(): String {
        return "HomeItem(image=$image, title=$title)"
    }

    override fun equals(other: Any?): Boolean {

        if (this === other) return true
        if (other !is HomeItem) return false
        if (image != other.image) return false
        if (title != other.title) return false
        return true
    }

    override fun hashCode(): Int {
        var result = image.hashCode()
        result = 31 * result + title.hashCode()
        return result
    }

}
