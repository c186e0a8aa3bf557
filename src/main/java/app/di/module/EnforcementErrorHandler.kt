/*
 * Response interceptor that throws an EnforcementException, built from the response's
 * EnforcementInfoData, when a response fails with error code 21023.
 */
package app.di.module

import app.domain.exception.EnforcementException
import app.network.ResponseInterceptor
import com.valrizo.selrozo.data.AppResponse
import com.valrizo.selrozo.data.model.response.agreement.EnforcementInfoData

class EnforcementErrorHandler : ResponseInterceptor {

    @Throws(EnforcementException::class)
    override fun <T> intercept(response: AppResponse<T>): AppResponse<T> {
        if (!response.successful && response.errorCode == "21023") {
            (response.data as? EnforcementInfoData)?.let {
                throw EnforcementException(it)
            }

        }
        return response
    }
}
