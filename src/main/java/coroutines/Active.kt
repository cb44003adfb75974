package coroutines

/**
 * One shared instance stands for the active incomplete state.
 */
internal object Active : IncompleteState {
    override fun toString(): String = "Active"
}
