package app.config.client

import com.fentavio.peltedor.PeltedorInit
import k1.a.z.b_2
import k1.a.z.c_2
import k1.a.z.g
import k1.a.z.t
import k1.a.z.w

internal class SegmentationParams(
    val peltedorInit: PeltedorInit?
) : ((w) -> Unit) {

    override fun invoke(builder: w) {
        val segments: g = when {
            peltedorInit?.segmentation?.isDynamicSegmentationEnabled == true -> {
                t.b
            }
            peltedorInit?.segmentation?.labels == null -> {
                t.b
            }
            peltedorInit?.segmentation?.labels?.isEmpty() == true -> {
                b_2(emptyList())
            }
            else -> {
                val arrayBuilder = c_2()
                SegmentLabels(this).invoke(arrayBuilder)
                b_2(
                    arrayBuilder.a
                )
            }
        }

        builder.d("segments", segments)
    }
}
