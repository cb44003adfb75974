package app.flow

import sd.a_2

/**
 * Adds no members; it only joins Sink and sd.a_2 over R.
 */
interface Stream<R> : Sink<R>, a_2<R> {
}
