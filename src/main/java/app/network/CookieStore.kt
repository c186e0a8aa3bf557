/*
 * Moves cookies that were saved as a JSON name-to-value map under the "cookies" preference into a
 * SharedPrefsCookiePersistor. The constructor creates the shared PreferencesHandler if none exists
 * and builds the persistor only when a context is given. loadCookies then reads the map, builds
 * one Cookie per entry, saves them all and clears the preference.
 */
package app.network

import android.content.Context
import app.util.PreferencesHandler
import app.util.StringMapTypeToken
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.google.gson.Gson
import okhttp3.Cookie
import okhttp3.HttpUrl

class CookieStore(context: Context?) {
    val cookieStore: PreferencesHandler?
    val cookiePersistor: SharedPrefsCookiePersistor?
    init {
        if (PreferencesHandler.instance == null) {
            PreferencesHandler.instance = PreferencesHandler(context)
        }
        cookieStore = PreferencesHandler.instance
        cookiePersistor = context?.let { SharedPrefsCookiePersistor(it) }
    }

    fun loadCookies() {
        val cookies: java.util.HashMap<String, String>? = cookieStore?.let {
            val storedCookies = it.preferences?.getString("cookies", null)
            if (storedCookies != null && storedCookies.isNotEmpty()) Gson().fromJson<HashMap<String, String>>(
                storedCookies,
                StringMapTypeToken().type
            ) else hashMapOf()
        }
        if (cookies != null && cookies.isNotEmpty()) {
            val cookieList: MutableList<Cookie> = arrayListOf()
            for ((key, value) in cookies) {
                // Only the text before the first semicolon is kept, so any attributes in the
                // stored string are dropped. Each cookie is host-only for the host of
                // ServiceFactory.baseUrl, marked secure and set to expire at Long.MAX_VALUE.
                val cookieValue = value.split(";")[0]
                val url = HttpUrl.parse(ServiceFactory.baseUrl)!!
                val cookie =
                    Cookie.Builder().name(key).value(cookieValue).expiresAt(Long.MAX_VALUE)
                        .hostOnlyDomain(url.host()).secure().build()
                cookieList.add(cookie)
            }
            cookiePersistor?.saveAll(cookieList)
            cookieStore?.editor?.apply {
                // Clearing the preference after saving means a later call finds an empty map and
                // skips the whole block.
                putString("cookies", null)
                commit()
            }
        }
    }
}
