/*
 * Singleton exception for a session timeout; every throw reuses one instance.
 */
package app.checkout.apierror

object SessionTimeoutState : IllegalStateException()
