package app.config.client

import android.content.Context
import android.location.Location
import android.os.Build
import k1.a.z.w
import java.util.Locale

class GeoInfo(
    private val context: Context,
    private val location: Location?
) : ((w) -> Unit) {

    override fun invoke(builder: w) {
        val country = if (Build.VERSION.SDK_INT >= 24) {
            context.resources.configuration.locales[0].country.uppercase(Locale.ENGLISH)
        } else {
            @Suppress("DEPRECATION")
            context.resources.configuration.locale.country.uppercase(Locale.ENGLISH)
        }

        country.let { c ->
            builder.c("country", c)
        }

        builder.b("lat", location?.latitude ?: 0f)
        builder.b("long", location?.longitude ?: 0f)
    }
}
