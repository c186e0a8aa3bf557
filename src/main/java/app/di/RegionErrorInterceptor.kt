/*
 * Checks each response and turns one specific region error into RegionSaveException; any other
 * response is returned unchanged.
 */
package app.di

import app.network.ResponseInterceptor
import app.region.exception.RegionSaveException
import com.valrizo.selrozo.data.AppResponse

class RegionErrorInterceptor : ResponseInterceptor {

    // a failed response with error code 11049 is turned into RegionSaveException
    @Throws(RegionSaveException::class)
    override fun <T> intercept(response: AppResponse<T>): AppResponse<T> {
        // Both conditions must hold, so a successful response with that code still passes through.
        if (!response.successful &&
            response.errorCode == "11049") {
            throw RegionSaveException
        }
        return response
    }
}
