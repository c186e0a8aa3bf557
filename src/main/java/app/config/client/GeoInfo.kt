/*
 * Fills a JSON object with the device's uppercase region code from its current configuration and
 * the given location's latitude and longitude, writing 0 for both when no location is given.
 */
package app.config.client

import android.content.Context
import android.location.Location
import android.os.Build
import kotlinx.serialization.json.JsonObjectBuilder
import java.util.Locale

class GeoInfo(
    private val context: Context,
    private val location: Location?
) : ((JsonObjectBuilder) -> Unit) {

    override fun invoke(builder: JsonObjectBuilder) {
        val country = if (Build.VERSION.SDK_INT >= 24) {
            // On API 24 and up the first locale in the list is used. English casing keeps the
            // result independent of the default locale.
            context.resources.configuration.locales[0].country.uppercase(Locale.ENGLISH)
        } else {
            @Suppress("DEPRECATION")
            context.resources.configuration.locale.country.uppercase(Locale.ENGLISH)
        }

        country.let { c ->
            with(builder) { "country" to c }
        }

        with(builder) { "lat" to (location?.latitude ?: 0f) }
        with(builder) { "long" to (location?.longitude ?: 0f) }
    }
}
