/*
 * Checks runtime permissions through ContextCompat against the context it was made with. isGranted
 * does the check, and hasPermission and isPermissionGranted return exactly its result.
 * requestStoragePermission starts the system permission prompt.
 */
package app.brands

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Permission checks for the screens. One check, under the names its callers use.
 */
class PermissionUtils(private val context: Context) {

    fun isGranted(permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    fun hasPermission(permission: String): Boolean = isGranted(permission)

    fun isPermissionGranted(permission: String): Boolean = isGranted(permission)

    /**
     * Asks for READ_EXTERNAL_STORAGE; the answer reaches the activity's onRequestPermissionsResult.
     */
    fun requestStoragePermission(requestCode: Int) {
        // The context must be an Activity here; any other Context makes this cast throw
        // ClassCastException.
        ActivityCompat.requestPermissions(
            context as Activity,
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
            requestCode
        )
    }
}
