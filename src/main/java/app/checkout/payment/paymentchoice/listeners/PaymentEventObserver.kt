/*
 * Forwards each MasterPassPaymentTypeViewEntity emission, together with the fragment, to
 * PaymentChoiceFragment.bindMasterPassViewEntity, which does the binding.
 */
package app.checkout.payment.paymentchoice.listeners

import androidx.lifecycle.Observer
import com.valrizo.selrozo.ui.checkout.payment.paymentchoice.PaymentChoiceFragment
import com.valrizo.selrozo.ui.checkout.payment.paymentchoice.PaymentChoicePresenter

class PaymentEventObserver<T>(val fragment: PaymentChoiceFragment) : Observer<T> {
    override fun onChanged(t: T) {
        // A value of any other type fails this cast.
        val masterPassPaymentTypeViewEntity = t as PaymentChoicePresenter.MasterPassPaymentTypeViewEntity
        PaymentChoiceFragment.bindMasterPassViewEntity(fragment, masterPassPaymentTypeViewEntity)
    }
}
