/*
 * Appends each segmentation label to a JSON array in list order, turning null labels into JSON
 * null so positions are kept; SegmentationParams calls it only when the list is non-empty.
 */
package app.config.client

import kotlinx.serialization.json.JsonArrayBuilder
import kotlinx.serialization.json.JsonLiteral
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive

internal class SegmentLabels(
    private val parent: SegmentationParams
) : ((JsonArrayBuilder) -> Unit) {

    override fun invoke(builder: JsonArrayBuilder) {
        parent.peltedorInit!!.segmentation!!.labels?.forEach { label ->
            val element: JsonPrimitive = if (label == null) JsonNull else JsonLiteral(label)
            with(builder) { +element }
        }
    }
}
