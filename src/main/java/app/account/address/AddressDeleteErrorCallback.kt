/*
 * Handles a failed address deletion by logging the throwable through Timber; nothing is shown to
 * the user.
 */
package app.account.address

import app.network.ErrorCallback
import com.valrizo.selrozo.account.addresses.AddressListPresenter
import timber.log.Timber

class AddressDeleteErrorCallback(private val presenter: AddressListPresenter) : ErrorCallback {
    override fun onError(throwable: Throwable) {
        Timber.e(throwable)
    }
}
