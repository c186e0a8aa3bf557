package app.config.client

import k1.a.z.c_2
import k1.a.z.r
import k1.a.z.t
import k1.a.z.z

internal class SegmentLabels(
    private val parent: SegmentationParams
) : ((c_2) -> Unit) {

    override fun invoke(builder: c_2) {
        parent.peltedorInit!!.segmentation!!.labels?.forEach { label ->
            val element: z = if (label == null) t.b else r(label, true)
            builder.a.add(element)
        }
    }
}
