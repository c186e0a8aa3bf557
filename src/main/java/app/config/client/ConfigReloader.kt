/*
 * On a load error, dequeues the failed request, reports the error to its callback, then fetches
 * for the next queued item, which is read under the queue's lock.
 */
package app.config.client

internal class ConfigReloader(
    private val store: PeltedorRepository,
    private val callback: PeltedorRepository.NetworkQueueItem,
) : (String) -> Unit {

    override fun invoke(error: String) {
        store.networkQueue.dequeue()
        callback.onDataLoadFailed(error)
        val networkQueue = store.networkQueue
        store.fetchStories(synchronized(networkQueue) { networkQueue.queueList.firstOrNull() })
    }
}
