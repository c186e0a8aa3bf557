/*
 * A single shared exception instance with no message that marks an empty cart.
 */
package app.cart.error

object EmptyCartException : Exception()
