package app.network.response.exception

/** One of the failures a ResponseInterceptor may raise for a reply. */
class ResponseException(message: String? = null) : Exception(message)
