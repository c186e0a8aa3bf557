/*
 * Handles a successful list response by parsing it into the repository and, on success, caching it
 * in memory and on disk before completing the queued item. A parse failure reports an error and
 * caches nothing.
 */
package app.config.client

import com.android.volley.Response
import com.fentavio.peltedor.data.PeltedorGroupItem
import org.json.JSONObject

internal class PeltedorResponseListener(
    private val repository: PeltedorRepository,
    private val onDataLoaded: (List<PeltedorGroupItem>, Boolean) -> Unit,
    private val onDataLoadFailed: (String?) -> Unit
) : Response.Listener<JSONObject> {
    override fun onResponse(response: JSONObject) {
        val data = response.toString()

        if (repository.parseStories(data)) {
            // The labels are stored with the data so a later fetch with dynamic segmentation off
            // can reject it when labels change.
            PeltedorRepository.responseCache[repository.peltedorInit.peltedorId to repository.peltedorInit.segmentation.isDynamicSegmentationEnabled] = repository.peltedorInit.segmentation.labels to data
            repository.localCache.saveToCache(data)
            // isCompleted=true lets the repository dequeue this item and start the next.
            onDataLoaded.invoke(repository.stories ?: listOf(), true)
        } else {
            onDataLoadFailed.invoke("Unexpected error has occurred. Data couldn't be decoded.")
        }
    }
}
