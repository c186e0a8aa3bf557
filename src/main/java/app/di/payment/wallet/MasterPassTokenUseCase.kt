/*
 * Starts a MasterPass purchase. It builds a PaymentTokenRequest from the params and asks the
 * checkout service for a MasterPass token for the checkout. It then runs PurchaseObservable with
 * that token, the response's amount and POS order id, and the selected card name. The result is
 * the String that PurchaseObservable emits. Unlike the card and authentication use cases, this
 * chain applies no repeatOnRetry.
 */
package app.di.payment.wallet

import app.checkout.CheckoutRepository
import app.di.payment.MasterPassRetryDependencies
import app.di.payment.RetryDependencies
import app.di.payment.masterpass.PurchaseObservable
import app.network.SingleUseCase
import com.valrizo.selrozo.data.AppResponse
import com.valrizo.selrozo.data.model.request.checkout.PaymentTokenRequest
import com.valrizo.selrozo.data.model.request.checkout.PaymentType
import com.valrizo.selrozo.data.model.response.checkout.MasterpassTokenResponse
import io.reactivex.Single
import io.reactivex.functions.Function

class MasterPassTokenUseCase(
    val checkoutRepository: CheckoutRepository,
    masterPassAuthenticator: RetryDependencies,
    val masterPassRepository: MasterPassRetryDependencies
) : SingleUseCase<MasterPassTokenUseCase.Params, String>() {

    override fun execute(params: Params?): Single<String> {
        requireNotNull(params) { "Params can't be null!" }
        val paymentTokenRequest = PaymentTokenRequest().apply {
            // balanceName is always sent as null. balanceType and balanceValue are null whenever
            // Params leaves them null.
            balanceName = null
            balanceType = params.balanceType
            balanceValue = params.balanceAmount
            cardNumber = params.cardNumber
            // Uses the enum constant's name, so renaming MASTERPASS changes the value sent.
            paymentType = PaymentType.MASTERPASS.name
        }

        // Calls checkoutService directly and reads the wrapped response, since amount and
        // posOrderId are needed besides the token.
        return checkoutRepository.checkoutService.getMasterpassToken(params.checkoutId, paymentTokenRequest)
            .flatMap(Function<AppResponse<MasterpassTokenResponse>, Single<String>> { apiResponse ->
                masterPassRepository.service.let {
                    Single.create(
                        PurchaseObservable(
                            it,
                            apiResponse.data.token,
                            params.selectedCardName,
                            apiResponse.data.amount,
                            apiResponse.data.posOrderId
                        )
                    )
                }
            })
    }
    /**
     * cardNumber goes into the token request, while selectedCardName is passed only to
     * PurchaseObservable.
     */
    data class Params(
        val checkoutId: Long,
        val balanceType: String?,
        val balanceAmount: String?,
        val cardNumber: String,
        val selectedCardName: String
    )
}
