package app.home

open class ContentItem {

    open val resImage = 0
    open val title :String? = null
    open val type = 0
    var id:String? = null
    var subtitle:String? = null
}
