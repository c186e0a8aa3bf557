package app.di.exception

/** A reply that a region interceptor refuses. */
class RegionErrorException(message: String? = null) : Exception(message)
