/*
 * Holds the migrations, coroutine scope and fixed file name for a preferences DataStore, along
 * with a volatile cache slot for the store and a lock object.
 */
package app.datastore

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.CoroutineScope

internal class SessionSettingsStore(
    private val migrations: (Context) -> List<DataMigration<Preferences>>,
    private val scope: CoroutineScope
) {

    val fileName = "firebase_session_settings"
    @Volatile
    private var cachedDataStore: DataStore<Preferences>? = null
    private val lock = Any()
}
