/*
 * Turns story interaction actions into analytics payloads and posts them through the shared Volley
 * queue, with EventRequest and the no-op listeners. It also keeps a session token that opens on
 * the first select-type action and closes on a dismiss-type action. After queuing, it forwards the
 * action's mapped PeltedorEvents to the onEvent callback. peltedorInit must be set with a
 * non-blank peltedorId before any call has an effect.
 */
package app.peltedor.tracking

import android.content.Context
import app.config.client.Endpoints
import app.config.client.GroupType
import app.config.client.createRequestBody
import app.config.client.getRequestQueue
import com.fentavio.peltedor.Story
import com.fentavio.peltedor.StoryComponent
import com.fentavio.peltedor.StoryGroup
import com.fentavio.peltedor.PeltedorInit
import com.fentavio.peltedor.analytics.PeltedorEvent
import com.fentavio.peltedor.data.PeltedorGroupItem
import com.fentavio.peltedor.data.PeltedorItem
import com.fentavio.peltedor.data.PeltedorLayerItem
import com.android.volley.DefaultRetryPolicy
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.json
import java.util.Locale
import java.util.UUID

internal class PeltedorEventSender(private val context: Context, private val onEvent: (PeltedorEvent, StoryGroup?, Story?, StoryComponent?) -> Unit) {
    var peltedorInit: PeltedorInit? = null
    /**
     * Null outside a session, and passed as null to createRequestBody in that case.
     */
    var sessionToken: String? = null

    /**
     * Created once per sender instance and sent as "token" with every event. It is unlike
     * sessionToken, which changes from session to session.
     */
    val generatedToken by lazy {
        UUID.randomUUID().toString().toUpperCase(Locale.ENGLISH)
    }

    private val selectActions by lazy {
        listOf(
            StoryEventType.Selected, StoryEventType.ProgrammaticallySelected, StoryEventType.DeepLinkOpened
        )
    }

    private val dismissActions by lazy {
        listOf(StoryEventType.Dismissed, StoryEventType.LastGroupCompleted)
    }

    fun sendEvent(action: StoryEventType,
                  storyGroup: PeltedorGroupItem?,
                  story: PeltedorItem?,
                  storyLayer: PeltedorLayerItem? = null,
                  component: StoryComponent? = null,
                  componentPayload: JsonObject? = null) : Boolean {
        // Without an init or with a blank peltedorId, nothing is queued, onEvent never fires and
        // false is returned.
        val init = peltedorInit ?: return false
        if (init.peltedorId.isBlank()) {
            return false
        }

        // A new session starts when a story group gets selected
        if (sessionToken == null && selectActions.contains(action)) {
            // A repeated select while a session is open keeps the existing token.
            sessionToken = UUID.randomUUID().toString().toUpperCase(Locale.ENGLISH)
        }

        // The peltedorId replaces the "{token}" placeholder in the analytics URL.
        val postURL = Endpoints.URLS.analyticsUrl.replace("{token}", init.peltedorId)

        val eventPayload = json {
            "event_type" to action.name
            "story_group_id" to storyGroup?.groupId
            "story_id" to story?.storyId
            "story_group_type" to storyGroup?.type?.value
            "story_interactive_id" to storyLayer?.layerId
            "story_interactive_type" to storyLayer?.type
            "watch_length" to story?.currentTime
            // ivod_total_session_time is included only for Vod groups and is absent from all other
            // payloads.
            if (storyGroup?.type == GroupType.Vod) {
                "ivod_total_session_time" to story?.sessionTime
            }
            "event_time" to System.currentTimeMillis()
            // Component fields are merged flat into the top level of the event payload, not nested
            // under their own key.
            componentPayload?.content?.let {
                for ((key, value) in it) {
                    key to value
                }
            }
        }

        val postObject =
            createRequestBody(context, null, init, sessionToken, json {
                "payload" to eventPayload
                "token" to generatedToken
            })

        // Method 1 is Volley's POST.
        val eventRequest = EventRequest(postObject, 1, postURL, null,
            EventResponseListener, EventErrorListener)
        // This sets a 10 s initial timeout and up to 3 retries. Volley grows the timeout by
        // timeout × multiplier on each retry, so the attempts wait 10 s, 20 s, 40 s and then 80 s.
        eventRequest.retryPolicy = DefaultRetryPolicy(10_000, 3, 1F)
        // Each event is posted fresh rather than answered from Volley's cache.
        eventRequest.setShouldCache(false)

        getRequestQueue(context).add(eventRequest)

        // The session ends when the story view gets dismissed
        if (sessionToken != null && dismissActions.contains(action)) {
            sessionToken = null
        }

        // Runs after queuing; actions with no peltedorEvents only send the request.
        action.peltedorEvents?.forEach {
            onEvent(it, storyGroup?.toStoryGroup(), story?.toStory(), component)
        }

        return true
    }
}
