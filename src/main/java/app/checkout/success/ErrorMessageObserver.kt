package app.checkout.success

import androidx.lifecycle.Observer
import com.valrizo.selrozo.ui.checkoutSuccess.CheckoutSuccessFragment
import n0.k.c.a.a.b.w

class ErrorMessageObserver<T>(val fragment: CheckoutSuccessFragment) : Observer<Throwable> {
    /**
     * requireContext throws if the fragment is detached when an error arrives.
     */
    override fun onChanged(t: Throwable) {
        fragment.showMessage(w.z5(t, fragment.requireContext()))
    }
}
