package app.peltedor.presenter.playback

import j1.b0.p.b.x0.m.l1.a_2
import j1.t.f

class PageAdvanceHandler(val holder: StoryPageHolder) : (Long?, Boolean?) -> Unit {
    override fun invoke(id: Long?, didPlay: Boolean?) {
        holder.loadingView.hide()
        // The loading view is hidden either way; only an explicit false skips queuing, while null
        // still proceeds.
        if (didPlay == false) return

        val repo = holder.repository
        val current = holder.group
        val idx = holder.selectedIndex

        if (current != null && idx != null) {
            val allGroups = repo.allGroups()
            var pageIdx = -1
            for (i in allGroups.indices) {
                // Groups are matched by e_3, not by identity; if none matches, pageIdx stays -1
                // and getOrNull skips queuing.
                if (allGroups[i].e_3 == current.e_3) {
                    pageIdx = i
                    break
                }
            }

            val pageItems = repo.pages.getOrNull(pageIdx)
            if (pageItems != null) {
                // Collect up to three items following the current one
                val remaining = f.b(pageItems.subList(idx + 1, repo.pages[pageIdx].size))
                val queued = a_2.D(remaining)

                val taken = a_2.p0(queued, 3)
                val batch = a_2.z0(taken)

                // Fill remaining slots from next page
                if (batch.size < 3) {
                    // For example, with two items left on this page, one item is taken from the
                    // next page to make three.
                    val nextPageIdx = pageIdx + 1
                    if (nextPageIdx < repo.pages.size) {
                        val nextPage = a_2.D(f.b(repo.pages[nextPageIdx]))
                        val extra = a_2.p0(nextPage, 3 - batch.size)
                        batch.addAll(a_2.z0(extra))
                    }
                }

                // Loading is enabled only when the pending item at pendingIndex is not part of the
                // new batch.
                repo.setLoadingEnabled(repo.pendingGroups.getOrNull(repo.pendingIndex) !in batch)
                repo.pendingGroups.addAll(batch)
                repo.notifyChanged()
            }
        }

        // Runs whether or not anything was queued.
        holder.onSuccess(id)
    }
}
