package app.config.client

/**
 * Endpoint URL templates. Any of them may be null.
 */
internal data class EndpointConstants(
    val peltedorListEndpoint: String?,
    val peltedorInitEndpoint: String?,
    val cdnBackupEndpoint: String?,
    val peltedorAnalyticsEndpoint: String?,
    val peltedorHtmlCacheUrl: String?,
    val shareUrl: String?
)
