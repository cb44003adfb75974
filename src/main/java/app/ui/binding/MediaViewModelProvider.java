package app.ui.binding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.fentalin.samsung.R;

import app.core2.AdRepository;
import app.core2.AdSource;
import app.core2.MediationState;

public final class MediaViewModelProvider implements di.ValueFactory {
  public final Object adProvider;

  public final Object component;

  public final Object adapterClassName;

  /**
   * Inflates without attaching to parent, which may be null, so the caller adds the root. A
   * missing child view throws NullPointerException naming its ID.
   */
  public static @NonNull MediaViewModelProvider inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View root = inflater.inflate(R.layout.media_fragment, parent, false);
    int id;
    // id is set before each lookup so the message names the first view not found.
    missingId: {
      id = R.id.album_container;
      FrameLayout albumContainer = ViewBindings.findChildViewById(root, R.id.album_container);
      if (albumContainer != null) {
        id = R.id.photos_recyclerView;
        RecyclerView photosRecyclerView = ViewBindings.findChildViewById(root, R.id.photos_recyclerView);
        if (photosRecyclerView != null) {
          return new MediaViewModelProvider((ConstraintLayout) root, albumContainer, photosRecyclerView);
        }
      }
      break missingId;
    }
    String missingId2 = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
  }

  public MediaViewModelProvider(Object adProvider, Object component, Object adapterClassName) {
    this.adProvider = adProvider;
    this.component = component;
    this.adapterClassName = adapterClassName;
  }

  /**
   * Asks all three providers on every call, so each call builds a new ContextFactory; this works
   * only when the fields hold inject.ValueProvider instances.
   */
  @Override
  public final Object get() {
    Context context = (Context) ((inject.ValueProvider) this.adProvider).get();
    deps.Dependency first = (deps.Dependency) ((inject.ValueProvider) this.component).get();
    deps.Dependency second = (deps.Dependency) ((inject.ValueProvider) this.adapterClassName).get();
    return new backend.ContextFactory(context, first, second);
  }

  /**
   * Works only after the MediationState constructor; otherwise the cast fails.
   */
  public final AdRepository getRepository() {
    return (AdRepository) ((MediationState) this.adProvider).details.repository;
  }

  public MediaViewModelProvider(MediationState adProvider, AdSource component, String adapterClassName) {
    this.adProvider = adProvider;
    this.component = component;
    // A null name falls back to the AdMob adapter class name.
    this.adapterClassName = adapterClassName == null ? "com.google.ads.mediation.admob.AdMobAdapter" : adapterClassName;
  }
}
