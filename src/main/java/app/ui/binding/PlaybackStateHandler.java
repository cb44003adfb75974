/*
 * Receives values as a ValueConsumer and keeps the three objects given at construction.
 */
package app.ui.binding;

import app.core2.Payload;
import app.core2.ValueConsumer;

public final class PlaybackStateHandler implements ValueConsumer {
  public final Object source;

  public final Object target;

  public final Object viewPager;

  public PlaybackStateHandler(Object source, Object target, Object viewPager) {
    this.source = source;
    this.target = target;
    this.viewPager = viewPager;
  }

  @Override
  public final void accept(Object param) {
    // Only the type of the value is checked.
    Payload playerState = (Payload) param;
  }
}
