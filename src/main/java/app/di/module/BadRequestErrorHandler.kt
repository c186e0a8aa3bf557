/*
 * Response interceptor that throws a MessageException carrying the server's error detail when a
 * response fails with error code 00400. Everything else passes through.
 */
package app.di.module

import app.domain.exception.MessageException
import app.network.ResponseInterceptor
import com.valrizo.selrozo.data.AppResponse

class BadRequestErrorHandler : ResponseInterceptor {

    @Throws(MessageException::class)
    override fun <T> intercept(response: AppResponse<T>): AppResponse<T> {
        if (!response.successful && response.errorCode == "00400") {
            throw MessageException(response.errorDetail)
        }
        return response
    }
}
