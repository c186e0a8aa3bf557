/*
 * Runs when a story page finishes loading. It hides the loading view and, unless playback was
 * reported as not happening, queues up to three upcoming items from the holder's repository and
 * notifies it. It then forwards the id to the holder's onSuccess.
 */
package app.peltedor.presenter.playback


internal class PageAdvanceHandler(val holder: StoryPageHolder) : (Long?, Boolean?) -> Unit {
    override fun invoke(id: Long?, didPlay: Boolean?) {
        holder.loadingView.hide()
        // A null didPlay counts as true, so only an explicit false skips both the queuing and
        // onSuccess.
        if (didPlay == false) return

        val repo = holder.repository
        val current = holder.group
        val idx = holder.selectedIndex

        if (current != null && idx != null) {
            val allGroups = repo.allGroups()
            var pageIdx = -1
            for (i in allGroups.indices) {
                // Groups are matched by groupId, not by identity; if none matches, pageIdx stays -1
                // and getOrNull skips queuing.
                if (allGroups[i].groupId == current.groupId) {
                    pageIdx = i
                    break
                }
            }

            val pageItems = repo.pages.getOrNull(pageIdx)
            if (pageItems != null) {
                // Collect up to three items following the current one
                val remaining = pageItems.subList(idx + 1, repo.pages[pageIdx].size).filterNotNull()
                val queued = remaining.asSequence()

                val taken = queued.take(3)
                val batch = taken.toMutableList()

                // Fill remaining slots from next page
                if (batch.size < 3) {
                    val nextPageIdx = pageIdx + 1
                    if (nextPageIdx < repo.pages.size) {
                        val nextPage = repo.pages[nextPageIdx].filterNotNull().asSequence()
                        // Example: a page of five items with idx 3 leaves one item here, so two
                        // are taken from the next page.
                        val extra = nextPage.take(3 - batch.size)
                        batch.addAll(extra.toMutableList())
                    }
                }

                // Loading stays enabled only if the item at pendingIndex is not in this batch, and
                // also when pendingIndex is out of range, since getOrNull gives null.
                repo.setLoadingEnabled(repo.pendingGroups.getOrNull(repo.pendingIndex) !in batch)
                repo.pendingGroups.addAll(batch)
                repo.notifyChanged()
            }
        }

        holder.onSuccess(id)
    }
}
