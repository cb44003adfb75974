/*
 * Does nothing with the given Context; fills any (Context) -> Unit slot.
 */
package app.datastore

import android.content.Context

object ContextCallback: ((Context) -> Unit) {
    override fun invoke(context: Context) {}
}
