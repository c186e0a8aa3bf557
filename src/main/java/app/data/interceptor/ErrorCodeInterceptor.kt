/*
 * Throws InvalidCartException when a failed response carries either of two specific error codes.
 * Successful responses and responses with other codes are returned unchanged.
 */
package app.data.interceptor

import app.network.ResponseInterceptor
import app.cart.error.InvalidCartException
import com.valrizo.selrozo.data.AppResponse

class ErrorCodeInterceptor : ResponseInterceptor {

    override fun <T> intercept(response: AppResponse<T>): AppResponse<T> {
        if (!response.successful) {
            if (response.errorCode == "31061" || response.errorCode == "11049") {
                throw InvalidCartException
            }
        }
        return response
    }

}
