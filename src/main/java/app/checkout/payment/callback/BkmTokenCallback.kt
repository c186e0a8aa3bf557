package app.checkout.payment.callback

import app.network.SuccessCallback
import com.lantefen.mobil.bexflowsdk.base.BEXStarter
import com.lantefen.mobil.bexflowsdk.enums.Environment
import com.valrizo.selrozo.R
import com.valrizo.selrozo.data.model.response.checkout.BkmTokenResponse
import com.valrizo.selrozo.ui.checkout.payment.CheckoutPaymentPresenter

/**
 * The checkout's BKM token came: the BKM payment flow starts with the shop's merchant code, the
 * customer's phone number and the token, and tells the payment screen's listener how it ended.
 */
class BkmTokenCallback(private val presenter: CheckoutPaymentPresenter) : SuccessCallback<BkmTokenResponse> {

    override fun onSuccess(response: BkmTokenResponse) {
        val context = presenter.view.requireContext()
        BEXStarter.startBexFlow(
            context,
            Environment.PROD,
            context.getString(R.string.bkm_merchant_code),
            presenter.phoneNumber,
            response.token,
            presenter.view.paymentListener
        )
    }
}
