/*
 * Keeps the latest stories JSON both in memory and in a private file named after the peltedor id.
 */
package app.peltedor.dataload.cache

import android.content.Context
import com.fentavio.peltedor.PeltedorInit

internal class LocalCacheWriter(
    internal val context: Context,
    internal val peltedorInit: PeltedorInit
) {
    internal var cachedJson: String? = null

    internal fun saveToCache(json: String) {
        cachedJson = json
        // MODE_PRIVATE replaces any earlier content of the file on each save.
        context.openFileOutput("stryly-local-cache-${peltedorInit.peltedorId}", Context.MODE_PRIVATE)
            .use {
                it.write(json.toByteArray())
                it.flush()
            }
    }
}
