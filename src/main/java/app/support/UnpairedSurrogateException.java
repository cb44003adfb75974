/*
 * Signals an unpaired surrogate as an IllegalArgumentException whose message carries the index and
 * a limit.
 */
package app.support;

import util.StringConcat;

public final class UnpairedSurrogateException extends IllegalArgumentException {
  public UnpairedSurrogateException(int index, int limit) {
    super(StringConcat.concat("Unpaired surrogate at index ", index, "", limit));
  }
}
