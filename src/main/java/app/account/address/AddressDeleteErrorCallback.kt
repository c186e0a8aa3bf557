package app.account.address

import app.network.ErrorCallback
import com.valrizo.selrozo.account.addresses.AddressListPresenter
import r1.a.a_2

class AddressDeleteErrorCallback(private val presenter: AddressListPresenter) : ErrorCallback {
    override fun onError(throwable: Throwable) {
        // Only forwards the throwable; the view is neither notified nor told to hide progress.
        a_2.b(throwable)
    }
}
