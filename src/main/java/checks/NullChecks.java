package checks;

import kotlin.jvm.internal.Intrinsics;

/**
 * The Kotlin null checks under the names NowPlayingStateObserver calls.
 */
public final class NullChecks {
  private NullChecks() {
  }

  public static void checkParameter(Object value, String name) {
    Intrinsics.checkNotNullParameter(value, name);
  }

  public static void throwUninitialized(String name) {
    Intrinsics.throwUninitializedPropertyAccessException(name);
  }
}
