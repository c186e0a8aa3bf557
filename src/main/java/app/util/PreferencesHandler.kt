package app.util

import android.content.Context
import android.content.SharedPreferences

class PreferencesHandler(activity: Context?) {

    private var preferences: SharedPreferences? = null

    private var editor: SharedPreferences.Editor? = null

    /**
     * Returns the default when no context was given or no value is stored.
     */
    fun getApiUrl(): String {
        return preferences?.getString("API_URL", "https://rest.shop.example") ?: "https://rest.shop.example"
    }

    fun setApiUrl(apiUrl: String?) {
        // commit() writes synchronously, and this does nothing when built with a null context.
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

    init {
        activity?.let {
            preferences = activity.getSharedPreferences("SharedPrefHandler", Context.MODE_PRIVATE)
            preferences?.apply { editor = edit() }
        }
    }

    companion object {
        var instance: PreferencesHandler? = null
    }
}
