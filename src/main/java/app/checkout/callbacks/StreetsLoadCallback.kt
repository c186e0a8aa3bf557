/*
 * Publishes a loaded street list to the presenter. An empty list is dropped, so any earlier list
 * stays in place, and the cast fails if the holder is not mutable.
 */
package app.checkout.callbacks

import androidx.lifecycle.MutableLiveData
import app.network.SuccessCallback
import com.valrizo.selrozo.data.model.response.location.Street
import com.valrizo.selrozo.ui.continueCheckoutAnonymously.ContinueCheckoutAnonymouslyPresenter

internal class StreetsLoadCallback(val presenter: ContinueCheckoutAnonymouslyPresenter) : SuccessCallback<List<Street>> {

  override fun onSuccess(response: List<Street>) {
    if (!response.isEmpty()) (presenter.streets as MutableLiveData<List<Street>>).value = response
  }
}
