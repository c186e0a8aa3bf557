/*
 * Wraps the checkout repository that the retry mappers reach into.
 */
package app.di.payment

import app.checkout.CheckoutRepository

class RetryDependencies(val checkoutRepository: CheckoutRepository)
