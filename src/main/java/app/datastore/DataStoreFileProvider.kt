/*
 * Builds the preferences file path on each call, as datastore/<settings.fileName>.preferences_pb
 * under the app's files directory.
 */
package app.datastore

import android.content.Context
import java.io.File

internal class DataStoreFileProvider(
    private val context: Context,
    private val settings: SessionSettingsStore
) : () -> File {
    override fun invoke(): File {
        val fileName = settings.fileName
        return File(
            context.applicationContext.filesDir,
            "datastore/${fileName}.preferences_pb",
        )
    }
}
