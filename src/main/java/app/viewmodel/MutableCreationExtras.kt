package app.viewmodel

/*
* CreationExtras that start out as a copy of the given extras.
*/
class MutableCreationExtras(
    initialExtras: CreationExtras = CreationExtras.Empty
) : CreationExtras() {
    init {
        // Entries are copied in init, so they exist before callers add more.
        extras.putAll(initialExtras.extras)
    }
}
