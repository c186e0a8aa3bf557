/*
 * Handles a failed primary stories request by logging it, reporting an ApiLoadFailed event, and
 * then sending one fallback request to the CDN URL, with the peltedor id put in place of {token}.
 * The CDN listeners get the same onSuccess and onFailure callbacks, so the caller sees a single
 * outcome whichever source answers. The request goes into a process-wide Volley queue that
 * getRequestQueue creates on first use and reuses afterwards.
 */
package app.config.client

import android.content.Context
import android.util.Log
import app.peltedor.tracking.StoryEventType
import com.android.volley.DefaultRetryPolicy
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.Volley
import com.fentavio.peltedor.data.PeltedorGroupItem
import kotlinx.serialization.json.json

internal class ApiLoadFailureListener(
    private val repository: PeltedorRepository,
    private val onSuccess: ((stories: List<PeltedorGroupItem>, isNewData: Boolean) -> Unit),
    private val onFailure: ((error: String) -> Unit)
) : Response.ErrorListener {
    override fun onErrorResponse(exception: VolleyError) {
        // When the error carries no network response, such as on a timeout or with no connection,
        // the status part of the message reads 500.
        val errorMessage = "API data load failed:$exception:${exception.networkResponse?.statusCode ?: 500}"
        Log.e("[Peltedor] ", errorMessage)

        repository.eventSender.sendEvent(
            action = StoryEventType.ApiLoadFailed,
            storyGroup = null,
            story = null,
            componentPayload = json {
                "error" to (
                    "$exception:${exception.networkResponse?.statusCode ?: 500}"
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

        // The timeout is 10000 ms, with up to 3 retries and a backoff multiplier of 1.0, so every
        // attempt keeps the same 10 s timeout.
        cdnRequest.retryPolicy = DefaultRetryPolicy(10000, 3, 1.0f)
        cdnRequest.setShouldCache(false)

        getRequestQueue(repository.context).add(cdnRequest)
    }
}

/** One Volley queue for the stories requests, made on first use from the application context. */
internal var requestQueue: RequestQueue? = null

internal fun getRequestQueue(context: Context): RequestQueue =
    requestQueue ?: Volley.newRequestQueue(context.applicationContext).also { requestQueue = it }
