/*
 * Defines one step that checks an AppResponse and either returns a response of the same type or
 * throws. The @Throws annotation lists the five exception types so that Java callers see them as
 * checked exceptions.
 */
package app.network

import app.data.interceptor.exception.CartErrorException
import app.di.exception.RegionErrorException
import app.network.response.exception.ResponseErrorException
import app.network.response.exception.ResponseException
import app.network.response.exception.ResponseStatusException
import com.valrizo.selrozo.data.AppResponse

interface ResponseInterceptor {
    @Throws(
        ResponseException::class,
        ResponseErrorException::class,
        ResponseStatusException::class,
        CartErrorException::class,
        RegionErrorException::class
    )
    fun <T> intercept(appResponse: AppResponse<T>): AppResponse<T>
}
