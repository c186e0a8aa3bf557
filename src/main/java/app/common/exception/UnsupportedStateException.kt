/*
 * A singleton IllegalStateException with no message, so every throw reuses one instance.
 */
package app.common.exception

object UnsupportedStateException : IllegalStateException()
