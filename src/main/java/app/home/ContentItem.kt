/*
 * Open base for content entries, whose image, title and type subclasses may override.
 */
package app.home

open class ContentItem {

    open val resImage = 0
    open var title :String? = null
    open var type = 0
    var id:String? = null
    var subtitle:String? = null
}
