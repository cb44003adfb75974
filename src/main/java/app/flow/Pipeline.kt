package app.flow

import be.p_2

/**
 * stage exposes the same D, E, V typing as a Stream of V.
 */
interface Pipeline<D, E, V> : Emitter<V>, p_2<D, E, V> {

    interface Stage<D, E, V> : Stream<V>, p_2<D, E, V> {
    }

    val stage: Stage<D, E, V>
}
