/*
 * Copies the instant discount status of the entity being resolved onto the MasterPass entity from
 * MasterPassViewEntityUseCase. Both casts must hold or apply throws.
 */
package app.checkout.paymentchoice.masterpass

import com.valrizo.selrozo.ui.checkout.payment.paymentchoice.PaymentChoicePresenter.InstantDiscountPaymentTypeViewEntity
import com.valrizo.selrozo.ui.checkout.payment.paymentchoice.PaymentChoicePresenter.MasterPassPaymentTypeViewEntity
import com.valrizo.selrozo.ui.checkout.payment.paymentchoice.PaymentChoicePresenter.PaymentTypeViewEntity
import io.reactivex.functions.Function

class PaymentTypeViewEntityMapper(val paymentType: PaymentTypeViewEntity) : Function<Any, MasterPassPaymentTypeViewEntity> {
    override fun apply(it: Any): MasterPassPaymentTypeViewEntity {
        // The incoming entity is changed in place and returned, not copied.
        return (it as MasterPassPaymentTypeViewEntity).apply {
            instantDiscountStatus = (this@PaymentTypeViewEntityMapper.paymentType as InstantDiscountPaymentTypeViewEntity).instantDiscountStatus
        }
    }
}
