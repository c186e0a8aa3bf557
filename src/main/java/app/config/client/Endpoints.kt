package app.config.client

internal object Endpoints {

    /**
     * The one setting for the vendor's address: null (the default) keeps the addresses below; a
     * base URL (the local stand-in's, e.g. "http://localhost:8080") takes the place of their scheme
     * and host, so every request of the copy goes there.
     */
    @JvmStatic
    var host: String? = null

    /** The template with its vendor host replaced by [host] when that is set. */
    @JvmStatic
    fun resolve(template: String): String =
        host?.let { template.replaceFirst(Regex("^https://[^/]+"), it.trimEnd('/')) } ?: template

    /**
     * Each template holds one brace placeholder ({token}, {html} or {story_id}) that must be
     * substituted before the URL is used.
     */
    val URLS = EndpointConstants(
        /**
         * Story list endpoint
         */
        peltedorListEndpoint = "https://api.sdk-vendor.example/sdk/v1.8/stories/{token}",
        /**
         * Init endpoint
         */
        peltedorInitEndpoint = "https://api.sdk-vendor.example/init/{token}",
        /**
         * CDN Backup Endpoint
         */
        cdnBackupEndpoint = "https://cdn.sdk-vendor.example/user-media/cdn-api-response/v1.8/{token}.json",
        /**
         * Analytics Endpoint
         */
        peltedorAnalyticsEndpoint = "https://trk.sdk-vendor.example/traffic/{token}",

        /**
         * HTML Cache Url
         */
        peltedorHtmlCacheUrl = "https://media.sdk-vendor.example/html-templates/{html}.html",


        /**
         * Share Url
         */
        shareUrl = "https://open.sdk-vendor.example/share/v2/{story_id}"
    )
}
