/*
 * Inflates CastBinding unattached and, once the view exists, wires its buttons with listeners of
 * type 1 and follows CastController.state for the view's lifetime. When an item is already
 * selected, it writes MEDIA_LOADING, so the status starts as loading.
 */
package app.ui.player

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.cast.CastController
import app.cast.CastState
import app.ui.binding.CastBinding
import app.ui.listeners.ActionClickListener
import app.ui.listeners.FragmentClickListener
import com.fentalin.app.ui.home.HomeViewModel

/**
 * The player controls shown in player_frame_layout while the selected item is cast: play/pause
 * (ActionClickListener type 1), stop (FragmentClickListener) and the status text, which
 * NowPlayingStateObserver sets from CastController.state through StateSwitchMap.
 */
class CastControlFragment : Fragment() {

    /**
     * Assigned in onCreateView and read by onViewCreated and the listeners afterwards.
     */
    lateinit var binding: CastBinding

    val viewModel: HomeViewModel by activityViewModels()

    /** The status case of each CastState: 1 loading, 2 now playing, 3 paused, 0 no change. */
    object StateSwitchMap {
        @JvmField
        val `$SwitchMap$app$cast$CastState` = IntArray(CastState.values().size).also {
            it[CastState.MEDIA_LOADING.ordinal] = 1
            it[CastState.MEDIA_CASTING_PLAYING.ordinal] = 2
            it[CastState.MEDIA_CASTING_PAUSED.ordinal] = 3
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CastBinding.inflate(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.playPauseButton.setOnClickListener(ActionClickListener(1, this))
        binding.stopButton.setOnClickListener(FragmentClickListener(this, 1))
        // LiveData delivers to this observer only while the view is started, and then sends the
        // latest value, including the MEDIA_LOADING written below.
        CastController.state.observe(viewLifecycleOwner, NowPlayingStateObserver(this))
        // Shown for a newly selected item, whose playback has just been requested.
        if (viewModel.selectedItem.value != null) CastController.state.value = CastState.MEDIA_LOADING
    }
}
