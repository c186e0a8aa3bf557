package app.config.client

import android.util.Log
import app.peltedor.tracking.StoryEventType
import j1.b0.p.b.x0.m.l1.a_2

/**
 * This is the last step of the CDN fallback. It reports the failure and ends with onFailure, with
 * no further retry.
 */
internal class CdnErrorListener(
    private val repository: PeltedorRepository,
    private val onFailure: ((error: String) -> Unit)
) : n0.d.b.q.a_2 {
    override fun a(exception: n0.d.b.u) {
        val errorMessage = "CDN data load failed:$exception"
        Log.e("[Peltedor] ", errorMessage)

        repository.errorReporter.sendEvent(
            event = StoryEventType.CDNLoadFailed,
            peltedorGroupItem = null,
            story = null,
            eventProperties = a_2.V {
                c("error", exception.toString())
            }
        )

        onFailure("Network error has occurred.")
    }
}
