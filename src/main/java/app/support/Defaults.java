/*
 * Holds a zero initial-value constant and obtains a class-named logger during static
 * initialization.
 */
package app.support;

import java.util.logging.Logger;

public final class Defaults {
  public static final int INITIAL_VALUE;

  static {
    INITIAL_VALUE = 0;
    Logger.getLogger(Defaults.class.getName());
  }
}
