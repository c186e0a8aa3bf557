/*
 * Casts the result to a response and passes it, with the presenter, to the shared
 * handleSaveResponse, the same as the other numbered response callbacks.
 */
package app.region

import app.network.SuccessCallback
import com.valrizo.selrozo.account.region.RegionSavePresenter
import com.valrizo.selrozo.data.AppResponse

class RegionSaveResponseCallback6<T>(private val presenter: RegionSavePresenter) : SuccessCallback<T> {
    override fun onSuccess(t: T) {
        val response = t as AppResponse<*>
        RegionSavePresenter.handleSaveResponse(presenter, response)
    }
}
