package story.view.handlers

import android.app.Activity
import android.content.DialogInterface
import com.fentavio.peltedor.PeltedorView

internal class StoryDismissListener(
    private val owner: StoryViewCarrier
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        // Index, adapter data, pages and external views are reset only when o is false.
        if (!owner.storyView.o) {
            owner.storyView.j = -1
            owner.storyView.j().g()
            owner.storyView.m().setAdapterData(
                owner.storyView.j().c ?: emptyList()
            )
            PeltedorView.f(owner.storyView).pages = owner.storyView.j().c ?: emptyList()
            val groupState = owner.storyView.j().e()
            for (externalView in groupState.externalViews) {
                // Each view is destroyed before the list is cleared, so none stay alive
                // unreferenced.
                externalView.destroy()
            }
            groupState.externalViews.clear()
        }

        owner.storyView.p?.run {
            (owner.context as? Activity)?.requestedOrientation = this
        }
        // Cleared so a later dismissal cannot restore a stale orientation.
        owner.storyView.p = null

        owner.storyView.j().h()

        owner.storyView.b?.peltedorStoryDismissed(owner.storyView)
    }
}
