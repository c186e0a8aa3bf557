/*
 * Holds the Android SharedPreferences instance it is given and exposes it unchanged.
 */
package app.data.preferences.source

import android.content.SharedPreferences

class SharedPreferencesDataSource(val sharedPreferences: SharedPreferences)
