/*
 * Routes each payment type entry arriving from a stream to the presenter live data that matches
 * its kind, then always hands it to updatePaymentType. Credit card and additional entries get
 * isBankingCardInfoVisible set from the presenter's delivery model before being published, so
 * observers see the flag already set. The MasterPass branch relies on the presenter's field being
 * a MutableLiveData at runtime, or the cast throws.
 */
package app.checkout.payment.paymentchoice.listeners

import androidx.lifecycle.MutableLiveData
import com.valrizo.selrozo.data.model.DeliveryModel
import com.valrizo.selrozo.ui.checkout.payment.paymentchoice.PaymentChoicePresenter
import com.valrizo.selrozo.ui.checkout.payment.paymentchoice.PaymentChoicePresenter.AdditionalPaymentTypeViewEntity
import com.valrizo.selrozo.ui.checkout.payment.paymentchoice.PaymentChoicePresenter.CreditCardPaymentTypeViewEntity
import com.valrizo.selrozo.ui.checkout.payment.paymentchoice.PaymentChoicePresenter.MasterPassPaymentTypeViewEntity
import com.valrizo.selrozo.ui.checkout.payment.paymentchoice.PaymentChoicePresenter.PaymentTypeViewEntity
import io.reactivex.functions.Consumer

class PaymentEntityConsumer(val presenter: PaymentChoicePresenter) :
    Consumer<PaymentTypeViewEntity> {

    override fun accept(paymentTypeViewEntity: PaymentTypeViewEntity) {
        if (paymentTypeViewEntity is CreditCardPaymentTypeViewEntity) {
            presenter.creditCardEntityLiveData.apply {
                // True only for LAST_MILE; any other delivery model, null included, hides the
                // banking card info.
                paymentTypeViewEntity.isBankingCardInfoVisible =
                    presenter.deliveryModel == DeliveryModel.LAST_MILE
                value = paymentTypeViewEntity
            }
        } else if (paymentTypeViewEntity is MasterPassPaymentTypeViewEntity) {
            (presenter.masterPassEntityLiveData as MutableLiveData<MasterPassPaymentTypeViewEntity>).value =
                paymentTypeViewEntity
        } else if (paymentTypeViewEntity is AdditionalPaymentTypeViewEntity) {
            presenter.additionalPaymentTypeLiveData.apply {
                paymentTypeViewEntity.isBankingCardInfoVisible =
                    presenter.deliveryModel == DeliveryModel.LAST_MILE
                value = paymentTypeViewEntity
            }
        } else {
            // Only the first two payment types have their own live data
            when (paymentTypeViewEntity.paymentType.ordinal) {
                // Ordinal 0 goes to the selected type live data and ordinal 1 to the other. Any
                // other ordinal publishes nothing but still reaches updatePaymentType. Reordering
                // PaymentType changes this routing.
                0 -> presenter.selectedPaymentTypeLiveData.value = paymentTypeViewEntity
                1 -> presenter.paymentTypeLiveData.value = paymentTypeViewEntity
            }
        }
        // Runs for every kind of entry, after its live data has been set.
        presenter.updatePaymentType(paymentTypeViewEntity)
    }
}
