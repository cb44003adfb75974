package coroutines

/**
 * scoped is computed once, after init links the parent, so later state changes do not alter it.
 */
internal open class ScopedJob(job: Job) : JobSupportBase(true) {
    init {
        initParentJob(job)
    }


    // True when any job up the parent chain is a scoped coroutine.
    private val scoped: Boolean = (state as? ChildHandleNode)?.let {
        // The walk stops at the first job whose state is not a ChildHandleNode.
        var child = it.child
        while (true) {
            if (child.isScopedCoroutine()) return@let true
            child = (child.state as? ChildHandleNode ?: break).child
        }
        false
    } ?: false

    final override fun isScopedCoroutine(): Boolean = scoped

    final override fun handlesException(): Boolean = true
}
