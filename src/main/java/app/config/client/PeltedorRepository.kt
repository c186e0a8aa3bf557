/*
 * Loads story groups for the current peltedorId and serves queued requests one at a time.
 * fetchStories tries the shared in-memory responseCache first, then the local file cache, and then
 * POSTs to the list endpoint; a success with isCompleted=true, or any failure, dequeues the head
 * and starts the next queued item. All three paths go through parseStories, which replaces
 * stories, applies seen state from preferences, sorts, filters, and may refresh remoteConfig in
 * the background. saveSeenState runs before each parse, so seen flags on the old list are stored
 * before the list is replaced.
 */
package app.config.client

import android.content.Context
import android.content.SharedPreferences
import androidx.annotation.MainThread
import androidx.annotation.VisibleForTesting
import app.peltedor.dataload.cache.LocalCacheWriter
import app.peltedor.tracking.StoryEventType
import app.peltedor.tracking.PeltedorEventSender
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.fentavio.peltedor.PeltedorInit
import com.fentavio.peltedor.data.PeltedorData
import com.fentavio.peltedor.data.PeltedorGroupItem
import com.fentavio.peltedor.data.PeltedorTemplateItem
import com.fentavio.peltedor.data.config.PeltedorConfig
import com.fentavio.peltedor.external.PeltedorExternalViewListener
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonConfiguration
import kotlinx.serialization.json.json
import org.json.JSONObject
import java.io.File
import java.io.InputStreamReader
import kotlin.properties.Delegates

/**
 * Loads story groups for peltedorInit.peltedorId from three sources: the shared memory cache, the
 * local file cache and the network. It also keeps seen state and the remote config in shared
 * preferences.
 */
internal class PeltedorRepository(val context: Context,
                                 peltedorInitArg: PeltedorInit,
                                 internal var eventSender: PeltedorEventSender,
                                 externalViewListenerHolder: (PeltedorExternalViewListener?) -> Unit,
                                 internalViewListener: (PeltedorGroupItem?, PeltedorGroupItem?) -> Unit) {
    // region Properties
    @set:VisibleForTesting
    var peltedorInit: PeltedorInit by Delegates.observable(peltedorInitArg) { _, _, _ ->
        if (peltedorInit.peltedorId.isBlank()) return@observable

        // Only runs when peltedorInit is reassigned, not for the constructor value. It restores the
        // config that the init response stored as raw JSON under this peltedorId.
        configPrefs.getString(peltedorInit.peltedorId, null)?.let { configJson ->
            remoteConfig = Json(JsonConfiguration.Stable.copy(ignoreUnknownKeys = true))
                .parse(PeltedorConfig.PeltedorConfigSerializer, configJson)
        }
    }

    /**
     * The whole decoded response from the last parse, kept unfiltered while stories holds the
     * processed groups.
     */
    @VisibleForTesting
    var storyConfig: PeltedorData? = null

    /**
     * Replaced as a whole list at each step of parseStories and sortStories; the response listener
     * reads it after a successful parse.
     */
    @VisibleForTesting
    var stories: MutableList<PeltedorGroupItem>? = null

    /**
     * Its updateTime decides whether parseStories sends a config request; while it is null, one is
     * sent on every successful parse.
     */
    @VisibleForTesting
    var remoteConfig: PeltedorConfig? = null

    /**
     * Keys are "groupId_storyId" with the value true; entries are only ever added here, never
     * removed.
     */
    private val seenStatePrefs: SharedPreferences by lazy { context.getSharedPreferences("stryly-seen-state", Context.MODE_PRIVATE) }
    /**
     * Holds the raw config JSON keyed by peltedorId, written by the init response and read back
     * when peltedorInit is reassigned.
     */
    internal val configPrefs: SharedPreferences by lazy { context.getSharedPreferences("stryly-config", Context.MODE_PRIVATE) }
    internal val networkQueue: NetworkQueue by lazy { NetworkQueue() }
    internal val responseHandler: ExternalViewTracker by lazy { ExternalViewTracker(externalViewListenerHolder, internalViewListener) }

    /**
     * Created on first access with the peltedorInit current at that moment.
     */
    internal val localCache: LocalCacheWriter by lazy { LocalCacheWriter(context, peltedorInit) }

    // endregion

    // region Public functions
    internal inner class NetworkQueue {
        /**
         * FIFO list whose head is the item being served; the repository never adds to it, so
         * callers enqueue.
         */
        val queueList: MutableList<NetworkQueueItem> = arrayListOf()

        /**
         * Locks on the NetworkQueue instance; on an empty list it does nothing.
         */
        @MainThread
        @Synchronized
        fun dequeue() {
            if (queueList.isNotEmpty()) {
                queueList.removeAt(0)
            }
        }
    }

    /**
     * A null item ends the chain, which is how the recursion stops once the queue is empty.
     */
    fun fetchStories(networkQueueItem: NetworkQueueItem?) {
        networkQueueItem ?: return

        // Can run twice for one item: first from the file cache with isCompleted=false, then from
        // the network with true; only the second removes the item.
        val onSuccessResponse: (List<PeltedorGroupItem>, Boolean) -> Unit = { stories, isCompleted ->
            networkQueueItem.onDataLoaded.invoke(stories)

            if (isCompleted) {
                networkQueue.dequeue()

                // Continue with the next queued request
                fetchStories(networkQueue.queueList.firstOrNull())
            }
        }

        // Any failure drops the item and moves on, so one bad request cannot stall the queue.
        val onFailedResponse: (String?) -> Unit = { error ->
            networkQueueItem.onDataLoadFailed.invoke(error)

            networkQueue.dequeue()

            // Continue with the next queued request
            fetchStories(networkQueue.queueList.firstOrNull())
        }

        // A blank id fails at once without touching either cache or the network.
        if (peltedorInit.peltedorId.isBlank()) {
            onFailedResponse("Please set peltedorId to a valid value. peltedorId is ${peltedorInit.peltedorId}")
        } else {
            // Check memory cache
            if (networkQueueItem.useCache) {
                // Key is (peltedorId, dynamic flag). With dynamic segmentation off, cached labels
                // {a} against current {a, b} don't match, so the code falls through to the file
                // cache and the network.
                val memoryCacheData =
                    responseCache[peltedorInit.peltedorId to peltedorInit.segmentation.isDynamicSegmentationEnabled]

                if (memoryCacheData != null && (peltedorInit.segmentation.isDynamicSegmentationEnabled ||
                            memoryCacheData.first == peltedorInit.segmentation.labels)
                ) {
                    // The data in memory cache is valid. Use it
                    saveSeenState()
                    // A memory hit completes the item without any network request.
                    if (parseStories(data = memoryCacheData.second)) {
                        onSuccessResponse(stories ?: listOf(), true)
                        return
                    }

                    // Cache data couldn't be parsed
                    onFailedResponse("Unexpected error has occurred. Data from cache couldn't be decoded.")
                    return
                }
            }

            // Stores hasSeen flags from the current list before parseStories replaces it and reads
            // them back from preferences.
            saveSeenState()

            // Render local cache or remote cache
            val cachedData = localCache.cachedJson
                ?: if (File(localCache.context.filesDir, "stryly-local-cache-${localCache.peltedorInit.peltedorId}").exists()) {
                    // Only the first line of the file is read; the result is kept in cachedJson,
                    // so later calls skip the file.
                    InputStreamReader(
                        localCache.context.openFileInput("stryly-local-cache-${localCache.peltedorInit.peltedorId}"),
                        Charsets.UTF_8
                    ).buffered().use { it.readLine() }.also { localCache.cachedJson = it }
                } else null
            // Shown early but not completed; if the data is null or fails to parse, nothing is
            // delivered and the network result alone decides.
            if (parseStories(data = cachedData)) {
                onSuccessResponse(stories ?: listOf(), false)
            }

            val listUrl =
                Endpoints.URLS.listEndpoint.replace("{token}", peltedorInit.peltedorId)
            // The body is null here because PeltedorFetchRequest builds it when the request is
            // sent.
            val request = PeltedorFetchRequest(
                repository = this@PeltedorRepository,
                method = Request.Method.POST,
                url = listUrl,
                body = null,
                listener = PeltedorResponseListener(
                    repository = this@PeltedorRepository,
                    onDataLoaded = onSuccessResponse,
                    onDataLoadFailed = onFailedResponse
                ),
                errorListener = ApiLoadFailureListener(
                    repository = this@PeltedorRepository,
                    onSuccess = onSuccessResponse,
                    onFailure = onFailedResponse
                )
            )

            // 10 s timeout, up to 3 retries, and a multiplier of 1.0, so each retry keeps the 10 s
            // timeout.
            request.retryPolicy = DefaultRetryPolicy(10000, 3, 1.0f)
            // Volley's HTTP cache is skipped; caching is handled by responseCache and localCache
            // instead.
            request.setShouldCache(false)

            getRequestQueue(context).add(request)
        }
    }

    /**
     * Mutates each group's stories in place, then drops groups that have expired or are left
     * empty. A group with no endTime whose stories all ended in the past is removed. A null input
     * gives an empty list.
     */
    private fun filterExpiredStories(storyGroups: List<PeltedorGroupItem>?): List<PeltedorGroupItem> {
        storyGroups?.forEach { storyGroupItem ->
            storyGroupItem.stories =
                storyGroupItem.stories.filter {
                    it.endTime == null || it.endTime!! > System.currentTimeMillis()
                }
        }

        return storyGroups?.filter { storyGroupItem ->
            (storyGroupItem.endTime == null || storyGroupItem.endTime!! > System.currentTimeMillis()) && storyGroupItem.stories.isNotEmpty()
        } ?: listOf()
    }
    // endregion

    // region Internal functions
    internal fun parseStories(data: String?): Boolean {
        // A null input returns false without sending a ParseFailed event.
        if (data == null) return false

        try {
            storyConfig = Json(JsonConfiguration.Stable.copy(ignoreUnknownKeys = true))
                .parse(PeltedorData.PeltedorDataSerializer, data)
            val result = filterExpiredStories(storyConfig?.storyGroups).toMutableList()

            stories = result
        } catch (ex: Exception) {
            // On any exception, stories keeps its previous value and the caller gets false.
            ex.printStackTrace()

            eventSender.sendEvent(StoryEventType.ParseFailed, null, null, componentPayload = json { "error" to ex.localizedMessage })
            return false
        }

        // Story keys missing from preferences, or holding non-Boolean values, count as unseen.
        val seenStories = seenStatePrefs.all
        this.stories?.forEach { groupItem ->
            groupItem.stories.forEach { storyItem ->
                storyItem.hasSeen = (seenStories["${groupItem.groupId}_${storyItem.storyId}"] as? Boolean) ?: false
            }
        }

        sortStories()

        // Runs after sorting, so the groups that are kept stay in sorted order; null segments or
        // labels become empty sets.
        if (peltedorInit.segmentation.isDynamicSegmentationEnabled) {
            stories = stories?.filter {
                peltedorInit.segmentation.dynamicSegmentationCallback.filter(
                    it.segments ?: emptySet(),
                    peltedorInit.segmentation.labels ?: emptySet()
                )
            }?.toMutableList()
        }

        // removeAll with StoryMediaPredicate runs only when at least one group has a template.
        if (stories?.any { it.template != null } == true) {
            stories?.removeAll(StoryMediaPredicate)
        }

        // Refresh the remote config when it is missing or older than an hour
        if ((remoteConfig?.updateTime ?: -1L).toLong() <= System.currentTimeMillis() - 3600000) {
            val initUrl =
                Endpoints.URLS.initEndpoint.replace(
                    "{token}",
                    peltedorInit.peltedorId
                )

            // Fired without waiting: parseStories returns true before any response. An error is
            // ignored, so remoteConfig stays stale and the next parse tries again.
            val request = PeltedorConfigRequest(
                this@PeltedorRepository,
                Request.Method.POST,
                initUrl,
                null,
                Response.Listener<JSONObject> { json ->
                    if (json != null && json.has("config")) {
                        // A missing or non-object "config" leaves everything unchanged.
                        val configJson = json.optJSONObject("config")?.toString() ?: return@Listener
                        val config = try {
                            Json(JsonConfiguration.Stable.copy(ignoreUnknownKeys = true)).parse(
                                PeltedorConfig.PeltedorConfigSerializer,
                                configJson
                            )
                        } catch (ex: Exception) {
                            // Undecodable config is neither stored nor applied.
                            return@Listener
                        }
                        // The raw JSON is stored so the peltedorInit observer can restore it later
                        // for this id.
                        configPrefs.edit().putString(peltedorInit.peltedorId, configJson).apply()
                        remoteConfig = config
                    }
                },
                Response.ErrorListener {})

            request.retryPolicy = DefaultRetryPolicy(10000, 3, 1.0f)
            request.setShouldCache(false)

            getRequestQueue(context).add(request)
        }

        return true
    }

    /**
     * Rebuilds every group as a new PeltedorGroupItem holding copied story items;
     * selectedStoryIndex and latestPeltedorItem are not constructor arguments, so they are set
     * afterwards.
     */
    private fun sortStories() {
        stories = stories?.map { storyGroupItem ->
            val stories = storyGroupItem.stories.map { storyItem -> storyItem.copy() }.toMutableList()

            val segmentsTemp = storyGroupItem.segments?.toSet()

            val storyTemplate = storyGroupItem.template?.let {
                PeltedorTemplateItem(it.source, it.maxStoryCount)
            }

            PeltedorGroupItem(
                storyGroupItem.groupId,
                storyGroupItem.title,
                storyGroupItem.mediaHost,
                storyGroupItem.iconImageUrl,
                storyGroupItem.order,
                stories,
                storyGroupItem.type,
                segmentsTemp,
                storyTemplate,
                storyGroupItem.pinned,
                storyGroupItem.endDate,
                storyGroupItem.thematicIcons
            ).apply {
                this.selectedStoryIndex = storyGroupItem.selectedStoryIndex
                this.latestPeltedorItem = storyGroupItem.latestPeltedorItem
            }
        }?.toMutableList()

        // A group counts as seen when all of its stories are seen
        stories?.forEach { groupItem ->
            groupItem.hasSeen = groupItem.stories.all { it.hasSeen }
        }

        // Sort the list: pinned stories will be on the top of the list.
        val comparator = compareBy<PeltedorGroupItem> { !it.pinned }.thenBy { it.hasSeen }.thenBy { it.order }

        // Pinned groups come first because false sorts before true for !pinned, then unseen before
        // seen, then ascending order. Pinned seen A (order 5), unpinned unseen B (order 1) and
        // unpinned seen C (order 0) sort as A, B, C.
        val sortedStories = stories?.sortedWith(comparator)?.toMutableList()
        stories = sortedStories
    }

    /**
     * Only true flags are written, so un-seeing a story never clears its stored entry.
     */
    internal fun saveSeenState() {
        val seenStoriesEditor = seenStatePrefs.edit()
        this.stories?.forEach { groupItem ->
            groupItem.stories.forEach { storyItem ->
                if (storyItem.hasSeen) {
                    seenStoriesEditor.putBoolean("${groupItem.groupId}_${storyItem.storyId}", true)
                }
            }
        }
        seenStoriesEditor.apply()
        seenStoriesEditor.apply()
    }
    // endregion

    // region Companion Object
    companion object {
        /**
         * Shared by all repositories in the process. It maps (peltedorId, dynamic flag) to (labels
         * used at fetch time, raw response JSON).
         */
        internal var responseCache: MutableMap<Pair<String, Boolean>, Pair<Set<String>?, String?>> = mutableMapOf()
    }

    /**
     * useCache controls only the memory cache; the file cache and the network request are used
     * either way.
     */
    data class NetworkQueueItem(
        val useCache: Boolean,
        val onDataLoaded: (List<PeltedorGroupItem>) -> Unit,
        val onDataLoadFailed: (String?) -> Unit
    )
}
