/*
 * An exception whose message property is the non-null string passed in.
 */
package app.domain.exception

class MessageException(override val message: String) : Exception()
