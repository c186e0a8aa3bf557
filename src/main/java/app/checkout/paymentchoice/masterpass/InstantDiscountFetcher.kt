/*
 * Second step of the linked MasterPass flow. Given the card list, it asks the checkout repository
 * for instant discounts on those cards and maps the answer to a MasterPass view entity through
 * MasterPassEntityMapper.
 */
package app.checkout.paymentchoice.masterpass

import pelriren.masterpass.data.MasterPassCard
import app.home.navigation.AccountLinkState
import com.valrizo.selrozo.data.model.request.checkout.InstantDiscountRequest
import com.valrizo.selrozo.data.model.request.checkout.PaymentType
import com.valrizo.selrozo.ui.checkout.payment.paymentchoice.PaymentChoicePresenter.MasterPassPaymentTypeViewEntity
import io.reactivex.Observable
import io.reactivex.functions.Function

class InstantDiscountFetcher(val parent: MasterPassViewEntityUseCase,
                             val checkoutId: Long,
                             val accountStatus: AccountLinkState) : Function<Any, Observable<MasterPassPaymentTypeViewEntity>> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(cardList: Any): Observable<MasterPassPaymentTypeViewEntity> {
        val cards = cardList as ArrayList<MasterPassCard>
        val instantDiscountRequest = InstantDiscountRequest()
        instantDiscountRequest.paymentType = PaymentType.MASTERPASS.name
        // Each card's maskedPan is sent in card order. Two cards give a two-item list, and an
        // empty card list sends an empty list, not null.
        instantDiscountRequest.cardNumbers = ArrayList(cards.map { it.maskedPan })
        // The fetcher passes itself so that the mapper can read accountStatus.
        return parent.checkoutRepository.checkForInstantDiscounts(checkoutId, instantDiscountRequest).toObservable().map(MasterPassEntityMapper(this, cards))
    }
}
