package app.config.client

internal object Endpoints {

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
