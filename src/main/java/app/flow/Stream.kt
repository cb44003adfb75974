package app.flow

import kotlin.reflect.KFunction
import kotlin.reflect.KProperty

/**
 * Adds no members; it only joins KProperty.Accessor and KFunction over R.
 */
interface Stream<R> : KProperty.Accessor<R>, KFunction<R> {
}
