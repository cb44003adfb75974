/*
 * Inflates the settings screen and, in onViewCreated, connects the toolbar to this fragment and
 * the two rows to listeners built with type 0. It also observes the selected cast device for the
 * view's lifetime. Back pops the parent's back stack, while the go-pro action goes through the
 * activity's back handling.
 */
package app.ui.listeners;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.cast.CastController;
import app.ui.binding.FragmentBrowserSettingsBinding;

import com.fentalin.app.ui.utils.FentaLinToolBar;

/**
 * The browser settings: clear storage (both browser databases) and clear history.
 */
public final class StorageSettingsFragment extends Fragment implements FentaLinToolBar.ToolBarListener {
    public FragmentBrowserSettingsBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Replaced on each view creation. false leaves attaching the root to the fragment manager.
        binding = FragmentBrowserSettingsBinding.inflate(inflater, container, false);
        return binding.root;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.toolbar.setToolBarListener(this);
        binding.clearStorage.setOnClickListener(new ActionClickListener(0, this));
        binding.clearHistory.setOnClickListener(new FragmentClickListener(this, 0));
        // Bound to the view's lifecycle, so each recreated view registers a fresh observer and the
        // old one is removed with the old view.
        CastController.selectedDevice.observe(getViewLifecycleOwner(), new CastSessionObserver(0, this));
    }

    @Override
    public void onBackClicked() {
        // Removes the most recent transaction from the parent's stack, which closes this screen
        // when it was the last one added.
        getParentFragmentManager().popBackStack();
    }

    @Override
    public void onCastSelectChanged(boolean isSelected) {
    }

    @Override
    public void onGoProClicked() {
        requireActivity().onBackPressed();
    }
}
