/*
 * Checks each checkout response. An unsuccessful one with error code 11052 completes the
 * exit-checkout subject and then throws CartEmptyState; every other response is returned
 * unchanged.
 */
package app.checkout

import app.network.ResponseInterceptor
import app.checkout.cartstate.CartEmptyState
import com.valrizo.selrozo.data.AppResponse
import io.reactivex.subjects.CompletableSubject

class ExitCheckoutErrorHandler(val exitCheckoutSubject: CompletableSubject) :
    ResponseInterceptor {
    override fun <T> intercept(response: AppResponse<T>): AppResponse<T> {
        return when {
            (!response.successful && response.errorCode == "11052") -> {
                // Error 11052 ends the checkout
                exitCheckoutSubject.onComplete()
                // A CompletableSubject completes only once, so later 11052 responses only throw.
                throw CartEmptyState
            }
            else -> response
        }
    }
}
