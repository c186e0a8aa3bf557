/*
 * Stores the throwable from a failed anonymous-order lookup in errorLiveData, where the click
 * listener also puts validation errors.
 */
package app.followorder.ui

import app.network.ErrorCallback
import com.valrizo.selrozo.ui.followanonymousorder.FollowAnonymousOrderFragmentPresenter

class FollowOrderErrorCallback(private val presenter: FollowAnonymousOrderFragmentPresenter) : ErrorCallback {

    override fun onError(throwable: Throwable) {
        presenter.errorLiveData.value = throwable
    }

}
