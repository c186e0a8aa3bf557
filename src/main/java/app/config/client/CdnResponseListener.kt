/*
 * Handles the CDN reply. When repository.parseStories accepts it, the raw response is cached in
 * memory and on disk, and onSuccess gets the parsed stories flagged as new data. Otherwise
 * onFailure reports a decode error.
 */
package app.config.client

import com.android.volley.Response
import com.fentavio.peltedor.data.PeltedorGroupItem

internal class CdnResponseListener(
    private val repository: PeltedorRepository,
    private val onSuccess: ((stories: List<PeltedorGroupItem>, isNewData: Boolean) -> Unit),
    private val onFailure: ((error: String) -> Unit)
) : Response.Listener<String?> {
    override fun onResponse(response: String?) {
        if (repository.parseStories(response)) {
            // Remember the decoded response per peltedor id and segmentation mode
            PeltedorRepository.responseCache[Pair(
                repository.peltedorInit.peltedorId,
                repository.peltedorInit.segmentation.isDynamicSegmentationEnabled
            )] = Pair(repository.peltedorInit.segmentation.labels, response)

            repository.localCache.saveToCache(response!!)

            // An empty list is passed when repository.stories is null after a successful parse.
            onSuccess(repository.stories ?: listOf(), true)
        } else {
            onFailure("Unexpected error has occurred. Data from CDN couldn't be decoded.")
        }
    }
}
