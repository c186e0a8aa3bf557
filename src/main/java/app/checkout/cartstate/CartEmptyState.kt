/*
 * Singleton exception for an empty cart; every throw reuses one instance.
 */
package app.checkout.cartstate

object CartEmptyState : IllegalStateException()
