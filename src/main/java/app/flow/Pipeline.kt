/*
 * Combines Kotlin reflection property types with two-argument function types in generic
 * interfaces.
 */
package app.flow

import kotlin.reflect.KProperty

interface Pipeline<D, E, V> : KProperty<V>, Function2<D, E, V> {

    interface Stage<D, E, V> : Stream<V>, Function2<D, E, V> {
    }

    val stage: Stage<D, E, V>
}
