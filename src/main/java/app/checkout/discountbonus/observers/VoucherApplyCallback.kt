/*
 * Applies a voucher once the server has accepted it, and tells the user that the voucher code is
 * now in effect.
 */
package app.checkout.discountbonus.observers

import com.valrizo.selrozo.R
import com.valrizo.selrozo.data.model.request.checkout.PaymentType
import com.valrizo.selrozo.data.model.response.campaign.ChequeInfo
import com.valrizo.selrozo.ui.checkout.payment.discountbonus.DiscountBonusPresenter
import app.network.SuccessCallback

class VoucherApplyCallback(
    val presenter: DiscountBonusPresenter,
    val voucherCode: String
) : SuccessCallback<ChequeInfo> {

    override fun onSuccess(response: ChequeInfo) {
        // The VOUCHER payment type is toggled with the discount value from the server's response
        // and with the code as typed, not with any code in the response.
        presenter.toggleBonusSelection(
            PaymentType.VOUCHER,
            response.discountValue,
            voucherCode
        )
        // The info message is set after the toggle and inserts voucherCode into the explanation
        // string.
        presenter.infoMessage.value = presenter.context.resources
            .getString(R.string.voucher_applied_explanation_text, voucherCode)
    }
}
