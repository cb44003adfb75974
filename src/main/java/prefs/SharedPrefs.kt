/*
 * Holds one app-wide SharedPreferences reference, null until something assigns it.
 */
package prefs

import android.content.SharedPreferences

object SharedPrefs {
    @JvmField var preferences: SharedPreferences? = null
}
