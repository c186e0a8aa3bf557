/*
 * A function object that hands an external view listener to onRequest on the carrier's
 * storyView.c, and does nothing when c is null.
 */
package story.view.handlers

import com.fentavio.peltedor.external.PeltedorExternalViewListener

internal class ExternalViewRequestHandler(
    private val owner: StoryViewCarrier
) : (PeltedorExternalViewListener) -> Unit {
    override fun invoke(listener: PeltedorExternalViewListener) {
        owner.storyView.c?.onRequest(listener)
    }
}
