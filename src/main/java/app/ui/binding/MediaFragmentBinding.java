/*
 * Inflates media_fragment and confirms both required children exist, throwing with the missing
 * view's resource name if either is absent. Views are held twice: as untyped Object fields set by
 * the three-argument Object constructor, and as typed root and photosRecyclerView fields set only
 * when construction goes through the typed constructor. MediaFragment returns root from
 * onCreateView and uses photosRecyclerView in onViewCreated.
 */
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

public final class MediaFragmentBinding {
  public final Object rootView;

  public final Object albumContainer;

  public final Object recyclerView;

  /**
   * Null when only the Object constructor runs; the typed constructor assigns this and
   * photosRecyclerView.
   */
  public ConstraintLayout root;

  public RecyclerView photosRecyclerView;

  /**
   * Inflates without attaching to parent, which may be null, so the caller adds the root. A
   * missing child view throws NullPointerException naming its ID.
   */
  public static @NonNull MediaFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View root = inflater.inflate(R.layout.media_fragment, parent, false);
    int id;
    // id is set before each lookup so the message names the first view not found.
    missingId: {
      id = R.id.album_container;
      FrameLayout albumContainer = ViewBindings.findChildViewById(root, R.id.album_container);
      if (albumContainer != null) {
        // For example, when album_container is found but photos_recyclerView is not, id ends as
        // R.id.photos_recyclerView and the message names that view.
        id = R.id.photos_recyclerView;
        RecyclerView photosRecyclerView = ViewBindings.findChildViewById(root, R.id.photos_recyclerView);
        if (photosRecyclerView != null) {
          return new MediaFragmentBinding((ConstraintLayout) root, albumContainer, photosRecyclerView);
        }
      }
      // Reached whenever either lookup returned null, and leaves the block carrying the id of the
      // failed lookup.
      break missingId;
    }
    // getResourceName gives the full package:type/entry form of the id.
    String missingName = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }

  /**
   * Stores the views untyped, so the typed fields stay null unless the typed constructor follows.
   */
  public MediaFragmentBinding(Object rootView, Object albumContainer, Object recyclerView) {
    this.rootView = rootView;
    this.albumContainer = albumContainer;
    this.recyclerView = recyclerView;
  }

  /** The typed views of media_fragment; inflate calls this constructor. */
  public MediaFragmentBinding(@NonNull ConstraintLayout root, @NonNull FrameLayout albumContainer,
      @NonNull RecyclerView photosRecyclerView) {
    // Delegates first so the Object fields are set as well, then fills the typed fields.
    // albumContainer has no typed counterpart and is reachable only as an Object.
    this((Object) root, albumContainer, photosRecyclerView);
    this.root = root;
    this.photosRecyclerView = photosRecyclerView;
  }
}
