package app.network.response.exception

/** One of the failures a ResponseInterceptor may raise for a reply. */
class ResponseErrorException(message: String? = null) : Exception(message)
