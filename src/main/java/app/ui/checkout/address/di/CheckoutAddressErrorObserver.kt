package app.ui.checkout.address.di

import androidx.lifecycle.Observer
import app.common.ui.support.view.utils.getErrorMessage
import com.valrizo.selrozo.ui.checkout.address.CheckoutAddressFragment

class CheckoutAddressErrorObserver(private val fragment: CheckoutAddressFragment) : Observer<Throwable> {

    override fun onChanged(it: Throwable?) {
        // requireContext throws if the fragment is detached, and a null error also throws.
        fragment.showMessage(getErrorMessage(it!!, fragment.requireContext()))
    }

}
