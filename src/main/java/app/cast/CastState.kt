/*
 * Lists the states CastController.state can hold, split between screen mirroring and media
 * casting.
 */
package app.cast

enum class CastState {
    MIRRORING_TO_TV_PLAYING,
    MIRRORING_TO_TV_TRANSITIONING,
    MIRRORING_TO_TV_STOPPED,
    MIRRORING_TO_TV_READY,
    MIRRORING_TO_TV_BUFFERING,
    NONE,
    //for other cast types
    MEDIA_CASTING_PLAYING,
    MEDIA_CASTING_PAUSED,
    MEDIA_CASTING_STOPPED,
    MEDIA_LOADING
}
