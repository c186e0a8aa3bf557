/*
 * Builds the MasterPass payment type entity for a checkout. It first checks the account link
 * state. Only an EXISTING_LINKED account goes on to fetch its cards, and then
 * InstantDiscountFetcher and MasterPassEntityMapper add the cards and their instant discounts. Any
 * other state gives an ENABLED entity that carries just that state.
 */
package app.checkout.paymentchoice.masterpass

import app.checkout.CheckoutRepository
import app.di.payment.wallet.GetMasterPassCardsUseCase
import app.di.payment.wallet.MasterPassAuthenticateUseCase
import app.home.navigation.AccountLinkState
import app.network.BaseSingleUseCase
import com.valrizo.selrozo.data.model.request.checkout.PaymentType
import com.valrizo.selrozo.ui.checkout.payment.paymentchoice.PaymentChoicePresenter
import com.valrizo.selrozo.ui.checkout.payment.paymentchoice.PaymentChoicePresenter.MasterPassPaymentTypeViewEntity
import io.reactivex.Observable

class MasterPassViewEntityUseCase constructor(val checkoutRepository: CheckoutRepository,
                                              val getCardsUseCase: GetMasterPassCardsUseCase,
                                              val checkMasterPassUseCase: MasterPassAuthenticateUseCase) :
        BaseSingleUseCase<MasterPassViewEntityUseCase.Params, MasterPassPaymentTypeViewEntity>() {

    override fun execute(params: Params): Observable<MasterPassPaymentTypeViewEntity> {
        return checkMasterPassUseCase.execute(MasterPassAuthenticateUseCase.Params(params.checkoutId)).toObservable().flatMap {
            if (it == AccountLinkState.EXISTING_LINKED)
                // The link state is handed to the fetcher so that the final entity carries it.
                // Errors from the card or discount calls are not caught here and end the stream.
                getCardsUseCase.execute(GetMasterPassCardsUseCase.Params(params.checkoutId)).toObservable().flatMap(InstantDiscountFetcher(this, params.checkoutId, it))
            else
                Observable.just(MasterPassPaymentTypeViewEntity(PaymentType.MASTERPASS, PaymentChoicePresenter.PaymentStatus.ENABLED, it))
        }
    }

    data class Params(val checkoutId: Long)
}
