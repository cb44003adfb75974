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

public final class MediaViewModelProvider {
  public final Object adProvider;

  public final Object component;

  public final Object adapterClassName;

  public ConstraintLayout root;

  public RecyclerView photosRecyclerView;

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

  /** The typed views of media_fragment; inflate calls this constructor. */
  public MediaViewModelProvider(@NonNull ConstraintLayout root, @NonNull FrameLayout albumContainer,
      @NonNull RecyclerView photosRecyclerView) {
    this((Object) root, albumContainer, photosRecyclerView);
    this.root = root;
    this.photosRecyclerView = photosRecyclerView;
  }
}
