package app.checkout.paymentchoice.masterpass

import app.checkout.CheckoutRepository
import app.network.BaseSingleUseCase
import com.valrizo.selrozo.ui.checkout.payment.paymentchoice.PaymentChoicePresenter.PaymentTypeViewEntity

class MasterPassPaymentTypeUseCase(val getMasterPassViewEntityUseCase: MasterPassViewEntityUseCase,
                                   val checkoutRepository: CheckoutRepository) : BaseSingleUseCase<Any, PaymentTypeViewEntity>() {
    /**
     * This must be assigned before it is read, or UninitializedPropertyAccessException is thrown.
     */
    lateinit var paymentTypes: ArrayList<PaymentTypeViewEntity>
    /**
     * PaymentTypeResolver reads checkoutId and masterPassEnabled, so set both before resolving.
     */
    var checkoutId: Long = 0
    var masterPassEnabled = false
}
