/*
 * Maps an instant discount response that was fetched without card numbers to an ENABLED additional
 * payment type entity. The entity keeps the given entity's payment type and the given instant
 * discount status.
 */
package app.checkout.paymentchoice.masterpass

import com.valrizo.selrozo.data.model.request.checkout.InstantDiscount
import com.valrizo.selrozo.ui.checkout.payment.paymentchoice.PaymentChoicePresenter
import com.valrizo.selrozo.ui.checkout.payment.paymentchoice.PaymentChoicePresenter.AdditionalPaymentTypeViewEntity
import com.valrizo.selrozo.ui.checkout.payment.paymentchoice.PaymentChoicePresenter.PaymentTypeViewEntity
import io.reactivex.Observable
import io.reactivex.functions.Function

class NoCardDiscountMapper(val paymentType: PaymentTypeViewEntity,
                           val status: PaymentChoicePresenter.PaymentStatus) : Function<Any, Observable<AdditionalPaymentTypeViewEntity>> {

    // Picks the discount returned for a request without card numbers
    override fun apply(infoResponse: Any): Observable<AdditionalPaymentTypeViewEntity> {
        // A response without the NO_CARD_NUMBER key gives a null discount. A response that is not
        // a Map throws, and PaymentTypeResolver turns that into the same null-discount entity.
        return Observable.just(AdditionalPaymentTypeViewEntity(
                paymentType.paymentType,
                PaymentChoicePresenter.PaymentStatus.ENABLED,
                (infoResponse as Map<*, *>)["NO_CARD_NUMBER"] as InstantDiscount?, instantDiscountStatus = status))
    }
}
