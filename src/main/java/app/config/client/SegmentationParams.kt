/*
 * Writes a user object whose segments value is chosen from the init's segmentation settings,
 * checked in a fixed order.
 */
package app.config.client

import com.fentavio.peltedor.PeltedorInit
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.jsonArray

internal class SegmentationParams(
    val peltedorInit: PeltedorInit?
) : ((JsonObjectBuilder) -> Unit) {

    override fun invoke(builder: JsonObjectBuilder) {
        // Dynamic segmentation wins even when labels exist. Missing labels give null, an empty
        // list gives [], and otherwise labels ["a", null] give ["a", null]. Reaching the last
        // branch means the init object and its segmentation are non-null.
        val segments: JsonElement = when {
            peltedorInit?.segmentation?.isDynamicSegmentationEnabled == true -> {
                JsonNull
            }
            peltedorInit?.segmentation?.labels == null -> {
                JsonNull
            }
            peltedorInit?.segmentation?.labels?.isEmpty() == true -> {
                JsonArray(emptyList())
            }
            else -> {
                jsonArray(SegmentLabels(this))
            }
        }

        with(builder) { "segments" to segments }
    }
}
