package app.mirroring

/** The device list's name for the FAQ screen. */
typealias MirroringFragment = faq.MirroringFragment
