/*
 * A single shared exception instance with no message, cause or data.
 */
package app.domain.exception

object GenericException : Exception()
