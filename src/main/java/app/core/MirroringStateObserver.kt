/*
 * Observes the cast state and, only on the two mirroring-to-TV transitions, posts a notification.
 * Its title is the "screen mirroring" string and its text is the started or ended string. The
 * service's mirroring fragment is passed as the screen the notification opens.
 */
package app.core

import androidx.lifecycle.Observer
import app.cast.CastState
import com.fentalin.app.NotificationService
import com.fentalin.samsung.R

/**
 * Posts a notification through the service when mirroring to the TV starts or ends; a tap on it
 * opens the mirroring screen. Other states post nothing.
 */
class MirroringStateObserver(private val service: NotificationService) : Observer<CastState> {

    override fun onChanged(state: CastState?) {
        // A null state also falls through to else and returns.
        val text = when (state) {
            CastState.MIRRORING_TO_TV_PLAYING -> R.string.screen_mirroring_to_tv_started
            CastState.MIRRORING_TO_TV_STOPPED -> R.string.screen_mirroring_to_tv_ended
            else -> return
        }
        service.showNotification(
            service.getString(R.string.screen_mirroring),
            service.getString(text),
            service.screenMirroringFragment
        )
    }
}
