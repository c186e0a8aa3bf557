/*
 * Adds the app's package name as "bundle" and its installed versionName as "version" to a JSON
 * object builder, using the builder's infix to.
 */
package app.config.client

import android.content.Context
import kotlinx.serialization.json.JsonObjectBuilder

internal class AppInfoCollector(private val context: Context) : (JsonObjectBuilder) -> Unit {

    override fun invoke(params: JsonObjectBuilder) {
        with(params) { "bundle" to context.packageName }
        with(params) {
            "version" to
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        }
    }
}
