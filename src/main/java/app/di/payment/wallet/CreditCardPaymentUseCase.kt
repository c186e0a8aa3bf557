/*
 * Holds the dependencies that MasterPassPaymentMapper and MasterPassTokenMapper use to register a
 * card. Its Params carry the card details.
 */
package app.di.payment.wallet

import android.widget.CheckBox
import app.checkout.CheckoutRepository
import app.di.payment.MasterPassRetryDependencies
import app.di.payment.RetryDependencies
import app.network.BaseUseCase
import pelriren.masterpass.attributes.MasterPassEditText

class CreditCardPaymentUseCase(
    val checkoutRepository: CheckoutRepository,
    val masterPassAuthenticator: RetryDependencies,
    val masterPassRepository: MasterPassRetryDependencies
) : BaseUseCase<CreditCardPaymentUseCase.Params>() {

    /**
     * Besides plain values, Params holds live views: MasterPassEditText for the number and cvv,
     * and a CheckBox for useMasterPass. These views go straight into RegisterCardObservable, so
     * Params keeps references to the views that built it.
     */
    data class Params(
        val checkoutId: Long,
        val creditCardNumber: String,
        val masterPassEditText: MasterPassEditText,
        val month: Int,
        val year: Int,
        val cardName: String,
        val holderName: String,
        val cvv: MasterPassEditText,
        val useMasterPass: CheckBox
    )
}
