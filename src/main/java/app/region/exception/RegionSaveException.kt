/*
 * Singleton exception thrown by RegionErrorInterceptor for its region error code.
 */
package app.region.exception

object RegionSaveException : Exception()
