/*
 * Ends the fallback chain when the CDN request fails. It logs the error, reports a CDNLoadFailed
 * event with the exception text, and then calls onFailure with a generic message.
 */
package app.config.client

import android.util.Log
import app.peltedor.tracking.StoryEventType
import com.android.volley.Response
import com.android.volley.VolleyError
import kotlinx.serialization.json.json

internal class CdnErrorListener(
    private val repository: PeltedorRepository,
    private val onFailure: ((error: String) -> Unit)
) : Response.ErrorListener {
    override fun onErrorResponse(exception: VolleyError) {
        val errorMessage = "CDN data load failed:$exception"
        Log.e("[Peltedor] ", errorMessage)

        repository.eventSender.sendEvent(
            action = StoryEventType.CDNLoadFailed,
            storyGroup = null,
            story = null,
            componentPayload = json {
                "error" to exception.toString()
            }
        )

        // The caller gets a fixed message, while the exception detail goes only to the log and the
        // event.
        onFailure("Network error has occurred.")
    }
}
