package app.config.client

import android.util.Log
import app.peltedor.tracking.StoryEventType
import com.fentavio.peltedor.data.PeltedorGroupItem
import j1.b0.p.b.x0.m.l1.a_2

/**
 * Handles a failed API load by reporting it and then requesting the same data from the CDN.
 * onSuccess and onFailure are handed on to the CDN listeners.
 */
internal class ApiLoadFailureListener(
    private val repository: PeltedorRepository,
    private val onSuccess: ((stories: List<PeltedorGroupItem?>, isNewData: Boolean) -> Unit),
    private val onFailure: ((error: String) -> Unit)
) : n0.d.b.q.a_2 {
    override fun a(exception: n0.d.b.u) {
        // Uses 500 as the code when networkResponse is null.
        val errorMessage = "API data load failed:$exception:${exception.networkResponse?.a ?: 500}"
        Log.e("[Peltedor] ", errorMessage)

        repository.errorReporter.sendEvent(
            event = StoryEventType.ApiLoadFailed,
            peltedorGroupItem = null,
            story = null,
            eventProperties = a_2.V {
                c(
                    "error",
                    "$exception:${exception.networkResponse?.a ?: 500}"
                )
            }
        )

        // If regular app call fails, fall back to CDN data
        val cdnRequest = PeltedorStringRequest(
            method = 0,
            url = Endpoints.URLS.cdnUrl.replace("{token}", repository.peltedorInit.peltedorId),
            listener = CdnResponseListener(
                repository,
                onSuccess,
                onFailure
            ),
            errorListener = CdnErrorListener(
                repository,
                onFailure
            )
        )

        cdnRequest.m = n0.d.b.f(10000, 3, 1.0f)
        cdnRequest.i = false

        n0.c.a.e.a_2.D1(repository.context).a(cdnRequest)
    }
}
