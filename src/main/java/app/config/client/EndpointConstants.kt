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
) {
    // The templates as the requests read them, at the vendor or at Endpoints.host.
    val listEndpoint: String get() = Endpoints.resolve(peltedorListEndpoint!!)
    val initEndpoint: String get() = Endpoints.resolve(peltedorInitEndpoint!!)
    val cdnUrl: String get() = Endpoints.resolve(cdnBackupEndpoint!!)
    val analyticsUrl: String get() = Endpoints.resolve(peltedorAnalyticsEndpoint!!)
}
