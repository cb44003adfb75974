package app.support;

import javax.annotation.CheckForNull;

public final class WaiterNode {
  public static final WaiterNode NONE = new WaiterNode(0);

  @CheckForNull
  public volatile Thread thread;

  @CheckForNull
  public volatile WaiterNode next;

  public WaiterNode() {
    ThreadLocalHelper.HELPER.setThread(this, Thread.currentThread());
  }

  // Builds the sentinel node without binding it to a thread.
  public WaiterNode(int ignored) {}
}
