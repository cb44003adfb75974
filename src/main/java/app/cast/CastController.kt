/*
 * Holds app-wide casting state as LiveData and keeps it in step with DeviceManager's renderer.
 * syncPlaybackState maps the renderer's TransportState onto CastState, sends analytics when
 * playing starts after transitioning and when playback stops, and tells NativeWrapper whether
 * playback is running. loadDevices refreshes the primary and secondary renderer lists,
 * selectDevice records and forwards the user's choice, and stopMedia stops the current renderer.
 * Values written through .value need the main thread; postValue writes may come from any thread.
 */
package app.cast

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.renderer.DeviceManager
import app.renderer.RemoteRenderer
import com.fentalin.abtvandroidmirrortotvsdk.NativeWrapper
import org.fourthline.cling.support.model.TransportState

object CastController {

    @JvmField val state = MutableLiveData<CastState>()

    @JvmField val mediaType = MutableLiveData<Int>()

    val isConnected = MutableLiveData<Boolean>()

    val isBusy = MutableLiveData<Boolean>()

    val devices = ArrayList<RemoteRenderer>()
    val otherDevices = ArrayList<RemoteRenderer>()

    /**
     * These hold the very devices and otherDevices lists, which loadDevices clears and refills, so
     * a list an observer received changes along with them.
     */
    var devicesLiveData = MutableLiveData<ArrayList<RemoteRenderer>>()
    var otherDevicesLiveData = MutableLiveData<ArrayList<RemoteRenderer>>()

    @JvmField var selectedDevice = MutableLiveData<RemoteRenderer>()

    var isMirroring : Boolean = false

    const val TAG = "DummyMirrorToTVSDK"

    var counter: Long = 1L

    /** System.nanoTime of the renderer's last position change: the mirroring watchdog reads it. */
    @JvmField
    var lastPlaybackPositionUpdateTime: Long = 0L

    fun syncPlaybackState() {
        val currentPlaybackState = DeviceManager.getDeviceManager().transportState
        MediaFileLogger.log(TAG, "new TransportState val ${currentPlaybackState.value}old val${state.value}")
        // PLAYING maps to MIRRORING_TO_TV_PLAYING, logging event 6 only when the previous state
        // was MIRRORING_TO_TV_TRANSITIONING.
        if (currentPlaybackState.equals(TransportState.PLAYING)) {
            if(state.value == CastState.MIRRORING_TO_TV_TRANSITIONING){
                val eventProps = Bundle()
                eventProps.putString(selectedDevice.value?.alias, "")
                AnalyticsLogger.logEvent(
                    eventProps,
                    6
                )
            }
            if(state.value != CastState.MIRRORING_TO_TV_PLAYING)
                state.value = (CastState.MIRRORING_TO_TV_PLAYING)
        } else if (currentPlaybackState.equals(TransportState.TRANSITIONING)) {
            state.value = (CastState.MIRRORING_TO_TV_TRANSITIONING)
        }
        else if(!currentPlaybackState.value.equals("NONE") && !currentPlaybackState.value.equals("MIRRORING_TO_TV_READY")
            && !currentPlaybackState.value.equals("MIRRORING_TO_TV_BUFFERING")){
            // Any other transport value outside those three strings moves to
            // MIRRORING_TO_TV_STOPPED once; repeated syncs while already stopped neither log nor
            // re-emit.
            if(state.value != CastState.MIRRORING_TO_TV_STOPPED) {
                MediaFileLogger.log(TAG, "stopping with val=${currentPlaybackState.value}")
                val eventProps = Bundle()
                eventProps.putString(selectedDevice.value?.alias, "")
                AnalyticsLogger.logEvent(
                    eventProps,
                    7
                )
                state.value = (CastState.MIRRORING_TO_TV_STOPPED)
            }
        }
        // Runs after every branch, so the native side is told playing or not on each sync, even
        // when the state is unchanged.
        NativeWrapper.getInstance().setIsPlaying(currentPlaybackState.equals(TransportState.PLAYING))

    }

    @JvmStatic
    fun loadDevices(){
        // Discovery calls come from background threads; LiveData values are set on the main one.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Handler(Looper.getMainLooper()).post { loadDevices() }
            return
        }
        Log.d(TAG, "loadDevices")
        devices.clear()
        devices.addAll(DeviceManager.getDeviceManager().primaryDevices.toMutableList())
        devicesLiveData.value = devices
        otherDevices.clear()
        otherDevices.addAll(DeviceManager.getDeviceManager().secondaryDevices)
        otherDevices.forEach { Log.d(TAG, "OTHER_RENDERER_LIST "+it.friendlyName) }
        otherDevicesLiveData.value = otherDevices
    }

    @JvmStatic fun logPlayRequest(title : String?, type: Int?){
        MediaFileLogger.log(
            TAG, " trying to play media item: ${title} of path: " + null + " of type: "+type
        )
    }

    @JvmStatic fun selectDevice(device: RemoteRenderer?) {
        // setValue notifies active observers at once and must run on the main thread, so observers
        // see the new device before DeviceManager is told.
        selectedDevice.value = device
        DeviceManager.getDeviceManager().selectRenderer(device)
    }

    @JvmStatic fun stopMedia(reason: String) {
        Log.d(TAG, "stopPlayingMedia" + state.value)
        val currentRenderer = DeviceManager.getDeviceManager().getCurrentRenderer()
        if (currentRenderer != null) {
            currentRenderer.stop(reason)
        } else {
            MediaFileLogger.log("DeviceManager", "stop has been called but the current device is null")
        }
        // Posted rather than set, so stopMedia may run off the main thread; the stopped state is
        // posted even when there was no renderer to stop.
        state.postValue(CastState.MEDIA_CASTING_STOPPED)
    }
}
