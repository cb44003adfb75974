package app.ui.about

/** The About screen's name for the toolbar's selected-TV observer. */
typealias SelectedDeviceObserver = helpmenu.SelectedDeviceObserver
