/*
 * Response interceptor that throws CartLockedState when a response is unsuccessful with error code
 * 92003. Any other response is returned unchanged.
 */
package app.di.database

import app.checkout.cartstate.CartLockedState
import app.network.ResponseInterceptor
import com.valrizo.selrozo.data.AppResponse

class Code92003ErrorHandler : ResponseInterceptor {

    override fun <T> intercept(response: AppResponse<T>): AppResponse<T> {
        if (!response.successful && response.errorCode == "92003") {
            throw CartLockedState

        }
        return response
    }
}
