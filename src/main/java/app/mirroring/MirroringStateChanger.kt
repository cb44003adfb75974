/*
 * Applies a cast state change to the mirroring screen as a Runnable and does nothing once the
 * fragment is detached or no longer added. It sets the start or stop label and the shared
 * isMirroringActive flag, then refreshes the buttons and logs the state with the selected device's
 * name. A playing state marks the home activity as resumed. A stopped state stops mirroring if the
 * controller still reports it. A transitioning state on a renderer whose alias matches the checked
 * literal posts a delayed return to home.
 */
package app.mirroring

import android.os.Handler
import android.os.Looper
import android.util.Log
import app.cast.CastController
import app.cast.CastState
import app.home2.GoBackToHomeTask
import app.renderer.DeviceManager
import com.fentalin.app.ui.home.HomeActivity
import com.fentalin.samsung.R

internal class MirroringStateChanger(private val fragment: ScreenMirroringFragment, private val status: CastState?) : Runnable {

    override fun run() {
        var goHome: Boolean
        if (!fragment.isDetached && fragment.isAdded) {
            goHome = false
            if (CastState.MIRRORING_TO_TV_PLAYING == status) {
                fragment.binding.startMirroringTextView.text = fragment.resources.getString(R.string.stop_mirroring)
                ScreenMirroringFragment.isMirroringActive = false
            } else {
                fragment.binding.startMirroringTextView.text = fragment.resources.getString(R.string.start_mirroring)
                // Any status other than STOPPED, including null or TRANSITIONING, leaves the flag
                // true.
                ScreenMirroringFragment.isMirroringActive = CastState.MIRRORING_TO_TV_STOPPED != status
            }
            fragment.updateMirroringButtons()
            val homeActivity: HomeActivity = fragment.activity as HomeActivity
            // Falls back to an empty name when no device is selected.
            val deviceName = if (CastController.selectedDevice != null && CastController.selectedDevice.value != null) {
                CastController.selectedDevice.value?.friendlyName!!
            } else {
                ""
            }
            Log.d(homeActivity.tag, "handleMirroringStateChange status is" + status + " renderer name " + deviceName)
            if (CastState.MIRRORING_TO_TV_TRANSITIONING == status) {
                val rendererName = DeviceManager.instance?.renderer?.alias
                if ("SamsungTV" == rendererName) {
                    goHome = true
                }
            }

            if (status == CastState.MIRRORING_TO_TV_PLAYING) {
                homeActivity.wasResumed = true
            } else if (CastState.MIRRORING_TO_TV_STOPPED == status && CastController.isMirroring) {
                homeActivity.stopMirroring(homeActivity.reasonMirroringStopped)
            }

            if (goHome) {
                val mainHandler = Handler(Looper.getMainLooper())
                val goHomeTask: Runnable = GoBackToHomeTask(homeActivity)
                // The return-home task runs on the main looper after 5500 ms, not at once.
                mainHandler.postDelayed(goHomeTask, 5500)
            }
        }
    }

}
