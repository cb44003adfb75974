package app.core2;

import java.util.List;

/**
 * Makes the entries of one source: b2.a_2 makes one fm2 per entry.
 */
public interface gm2 {
    List<? extends fm2> d(int connectionNumber, gj0 source, int[] queryCount);
}
