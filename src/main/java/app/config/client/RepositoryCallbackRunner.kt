/*
 * A Runnable that, when run, has the repository fetch stories for the given queue item.
 */
package app.config.client

internal class RepositoryCallbackRunner(
    private val callback: PeltedorRepository.NetworkQueueItem,
    private val repository: PeltedorRepository
) : Runnable {
    override fun run() =
        repository.fetchStories(callback)
}
