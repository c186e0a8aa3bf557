/*
 * On a successful list result, publishes only the first element to the presenter's
 * addressLiveData. An empty list leaves the previous value untouched.
 */
package app.checkout.timeselection.listeners

import androidx.lifecycle.MutableLiveData
import app.network.SuccessCallback
import com.valrizo.selrozo.ui.checkout.timeselection.CheckoutTimeSelectionPresenter

class SlotListResultHandler<T : Any>(
    val presenter: CheckoutTimeSelectionPresenter
) : SuccessCallback<T> {

    override fun onSuccess(t: T) {
        val it = t as List<*>
        // The LiveData is cast to a mutable type so that an element of any type can be set.
        if (it.isNotEmpty()) (presenter.addressLiveData as MutableLiveData<Any?>).value = it[0]
    }
}
