/*
 * Response interceptor that throws UnknownException when a response is unsuccessful with error
 * code 40002. Otherwise it returns the response unchanged.
 */
package app.di.module

import app.domain.exception.UnknownException
import app.network.ResponseInterceptor
import com.valrizo.selrozo.data.AppResponse

class Code40002ErrorHandler : ResponseInterceptor {

    @Throws(UnknownException::class)
    override fun <T> intercept(response: AppResponse<T>): AppResponse<T> {
        if (!response.successful && response.errorCode == "40002") {
            throw UnknownException

        }
        return response
    }
}
