/*
 * Singleton exception for a locked cart; every throw reuses one instance.
 */
package app.checkout.cartstate

object CartLockedState : IllegalStateException()
