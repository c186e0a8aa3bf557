/*
 * Writes the fixed platform name and the OS release string into a JSON object builder.
 */
package app.config.client

import android.os.Build
import kotlinx.serialization.json.JsonObjectBuilder

internal object PlatformInfo : ((JsonObjectBuilder) -> Unit) {

    override fun invoke(builder: JsonObjectBuilder) {
        with(builder) { "name" to "ANDROID" }
        with(builder) { "version" to Build.VERSION.RELEASE }
    }
}
