/*
 * A single shared exception instance with no message, cause or fields of its own.
 */
package app.domain.exception

object UnknownException : Exception()
