/*
 * Wraps one private SharedPreferences file that holds the API base URL and push token, and reads
 * the device's ANDROID_ID. Everything depends on the context passed in: with null, preferences and
 * editor stay null, writes do nothing and apiUrl returns the default host. Writes go through the
 * shared editor and commit synchronously. The companion holds a settable shared instance that
 * callers assign themselves.
 */
package app.util

import android.content.Context
import android.content.SharedPreferences
import android.provider.Settings

class PreferencesHandler(activity: Context?) {

    @JvmField var preferences: SharedPreferences? = null

    @JvmField var editor: SharedPreferences.Editor? = null

    /**
     * The device's ANDROID_ID, read once at construction; "" when no context was given.
     */
    var deviceId: String = ""
        private set

    /**
     * The second argument is ignored; the handler is built as with the one-argument constructor.
     */
    constructor(activity: Context?, @Suppress("UNUSED_PARAMETER") unused: Any?) : this(activity)

    var apiUrl: String
        get() = preferences?.getString("API_URL", "https://rest.shop.example") ?: "https://rest.shop.example"
        set(apiUrl) {
            editor?.apply {
                putString("API_URL", apiUrl)
                commit()
            }
        }

    fun setPushToken(token: String?) {
        editor?.apply {
            putString("PUSH_TOKEN", token)
            commit()
        }
    }

    /**
     * This block runs after the field initializers above, in declaration order, so the values it
     * sets are not reset to their defaults.
     */
    init {
        activity?.let {
            preferences = activity.getSharedPreferences("SharedPrefHandler", Context.MODE_PRIVATE)
            preferences?.apply { editor = edit() }
            deviceId = Settings.Secure.getString(activity.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        }
    }

    companion object {
        @JvmField var instance: PreferencesHandler? = null
    }
}
