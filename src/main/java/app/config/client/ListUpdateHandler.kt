/*
 * Passes a loaded story list to the request's callback. Only lists from the server also dequeue
 * the request and start fetching the next queued item, which is null when none is left.
 */
package app.config.client

import com.fentavio.peltedor.data.PeltedorGroupItem

internal class ListUpdateHandler(
    private val store: PeltedorRepository,
    private val callback: PeltedorRepository.NetworkQueueItem,
) : (List<PeltedorGroupItem>, Boolean) -> Unit {

    override fun invoke(list: List<PeltedorGroupItem>, isFromServer: Boolean) {
        callback.onDataLoaded(list)
        // A list that isn't from the server leaves the queue as it is, so the same request stays
        // at its head.
        if (isFromServer) {
            store.networkQueue.dequeue()
            val networkQueue = store.networkQueue
            store.fetchStories(synchronized(networkQueue) { networkQueue.queueList.firstOrNull() })
        }
    }
}
