/*
 * Reacts to cast state changes for a CastControlFragment by updating its status text and loading
 * view. onChanged maps the state to a case number. Case 1 shows the loader with loading text, case
 * 2 hides it with now-playing text, case 3 sets paused text, and any other case is ignored. Every
 * branch reads the fragment's binding afresh and throws if it has not been set, so the observer
 * should receive values only while the fragment's views exist.
 */
package app.ui.player;

import android.view.View;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import com.fentalin.samsung.R;

import app.cast.CastState;
import app.ui.binding.CastBinding;

public final class NowPlayingStateObserver implements Observer {
  public final CastControlFragment fragment;

  public NowPlayingStateObserver(CastControlFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onChanged(Object param) {
    CastControlFragment fragment = this.fragment;
    CastState state = (CastState) param;
    // Throws if the observer was built with a null fragment.
    Intrinsics.checkNotNullParameter(fragment, "this$0");
    // -1 when there is no state, otherwise the position of the state in the switch map.
    int stateCase;
    if (state == null) {
      stateCase = -1;
    } else {
      // Any result other than 1, 2 or 3, such as -1 for null, leaves the views unchanged.
      stateCase = CastControlFragment.StateSwitchMap.$SwitchMap$app$cast$CastState[state.ordinal()];
    }
    if (stateCase != 1) {
      if (stateCase != 2) {
        // Case 3 leaves the loader's visibility as it was.
        if (stateCase == 3) {
          CastBinding castBinding = fragment.binding;
          if (castBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
          }
          castBinding.statusText.setText(fragment.getResources().getString(R.string.paused));
        }
      } else {
        CastBinding castBinding = fragment.binding;
        if (castBinding == null) {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          throw null;
        }
        View loader = castBinding.loadingView;
        // loadingView may be null, and then only the status text is updated.
        if (loader != null) {
          // The loader takes no layout space.
          loader.setVisibility(View.GONE);
        }
        castBinding = fragment.binding;
        if (castBinding == null) {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          throw null;
        }
        castBinding.statusText.setText(fragment.getResources().getString(R.string.now_playing));
      }
    } else {
      CastBinding castBinding = fragment.binding;
      if (castBinding == null) {
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
      }
      View loader = castBinding.loadingView;
      if (loader != null) {
        loader.setVisibility(View.VISIBLE);
      }
      castBinding = fragment.binding;
      if (castBinding == null) {
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
      }
      castBinding.statusText.setText(fragment.getResources().getString(R.string.loading));
    }
  }
}
