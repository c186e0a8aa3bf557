/*
 * Final step of the linked MasterPass flow. It wraps the fetched cards and the repository's
 * instant discount map into an ENABLED MasterPass view entity.
 */
package app.checkout.paymentchoice.masterpass

import pelriren.masterpass.data.MasterPassCard
import com.valrizo.selrozo.data.model.request.checkout.InstantDiscount
import com.valrizo.selrozo.data.model.request.checkout.PaymentType
import com.valrizo.selrozo.ui.checkout.payment.paymentchoice.PaymentChoicePresenter
import com.valrizo.selrozo.ui.checkout.payment.paymentchoice.PaymentChoicePresenter.MasterPassPaymentTypeViewEntity
import io.reactivex.functions.Function

class MasterPassEntityMapper(val cardsMapper: InstantDiscountFetcher,
                             val cards: ArrayList<MasterPassCard>) : Function<Any, MasterPassPaymentTypeViewEntity> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(noCardNumberInstantDiscount: Any): MasterPassPaymentTypeViewEntity {
        // Only accountStatus is read from the fetcher. The incoming value must be a Map, since the
        // cast is unchecked.
        return MasterPassPaymentTypeViewEntity(PaymentType.MASTERPASS,
                PaymentChoicePresenter.PaymentStatus.ENABLED,
                cardsMapper.accountStatus, cards, noCardNumberInstantDiscount as Map<String, InstantDiscount>)
    }
}
