package app.data.interceptor.exception

/** A reply that a cart interceptor refuses. */
class CartErrorException(message: String? = null) : Exception(message)
