/*
 * Exception state with an optional message and an optional API error code string.
 */
package app.checkout.apierror

class ApiErrorState(override val message: String? = null, val errorCode: String? = null): IllegalStateException(message)
