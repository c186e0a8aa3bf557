/*
 * Singleton exception for an expired cart; every throw reuses one instance.
 */
package app.checkout.cartstate

object CartExpiredState : IllegalStateException()
