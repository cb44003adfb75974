/*
 * Holds two entries and a container in untyped fields whose contents depend on the constructor
 * used: an Entry array with a new primary and secondary entry, a layout with a text view and an
 * image view, or nothing at all.
 */
package app.ui.binding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fentalin.app.ui.utils.FentaLinTextView;

import app.core2.Entry;
import app.core2.PrimaryEntry;
import app.core2.SecondaryEntry;

public final class OverlayBinding {
  public Object items;

  public Object firstEntry;

  public Object secondEntry;

  /**
   * entries must be non-null, because System.arraycopy throws NullPointerException on a null
   * source even when it copies zero elements.
   */
  public OverlayBinding(Entry[] entries) {
    PrimaryEntry firstEntry = new PrimaryEntry();
    SecondaryEntry secondEntry = new SecondaryEntry();
    this.items = new Entry[2];
    // Copies no elements; both slots are filled below.
    System.arraycopy(entries, 0, this.items, 0, 0);
    this.firstEntry = firstEntry;
    this.secondEntry = secondEntry;
    Entry[] items = (Entry[]) this.items;
    // items[0] and firstEntry then refer to the same object, as do items[1] and secondEntry.
    items[0] = firstEntry;
    items[1] = secondEntry;
  }

  public OverlayBinding(@NonNull ConstraintLayout rootView, @NonNull FentaLinTextView firstEntry,
      @NonNull ImageView secondEntry) {
    this.items = rootView;
    this.firstEntry = firstEntry;
    this.secondEntry = secondEntry;
  }

  public OverlayBinding() {
  }
}
