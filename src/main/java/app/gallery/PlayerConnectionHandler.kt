package app.gallery

/** The gallery's name for the toolbar's selected-TV observer. */
typealias PlayerConnectionHandler = helpmenu.SelectedDeviceObserver
