package app.checkout.payment.callback

import android.view.View
import com.google.android.material.checkbox.MaterialCheckBox
import com.valrizo.selrozo.R
import com.valrizo.selrozo.common.BaseApplication
import com.valrizo.selrozo.data.model.request.checkout.PaymentType
import com.valrizo.selrozo.ui.checkout.payment.CheckoutPaymentFragment
import app.core.ResourceIds

/**
 * Click listener that requires both agreement boxes to be checked
 * Tracks the payment info and starts the payment when they are
 * Credit card fields are validated before paying with a credit card
 * Shows a warning otherwise
 */
class AgreementCheckClickListener(private val fragment: CheckoutPaymentFragment) : View.OnClickListener {

    override fun onClick(v: View?) {

        fragment.requireView().run {
            // Both agreement boxes must be checked; otherwise only a warning is shown, and nothing
            // is tracked or paid.
            if (findViewById<MaterialCheckBox>(ResourceIds.preInfoAgreementCheckBox).isChecked
                    && findViewById<MaterialCheckBox>(ResourceIds.distantSalesAgreementCheckBox).isChecked) {

                val tracker = BaseApplication.getDataHelper()
                // activeStep is zero-based, and tracking reports it one-based. For example, index
                // 1 is reported as step 2.
                val step = fragment.checkoutStep.activeStep + 1
                val checkoutId = fragment.checkoutId
                val paymentType = fragment.currentPaymentType.value
                val cartInfo = fragment.cartInfo
                tracker.subscribeEvent(io.reactivex.Completable.fromAction {
                    tracker.trackAddPaymentInfo(step, checkoutId, paymentType, cartInfo)
                })

                // For credit card, pay runs only when the card fields pass validation; other
                // payment types pay directly.
                if (fragment.currentPaymentType == PaymentType.CREDIT_CARD) {
                    if (fragment.paymentChoiceFragment.validateCreditCardFields())
                        fragment.presenter.pay()
                } else
                    fragment.presenter.pay()
            } else
                fragment.showMessage(fragment.getString(R.string.confirm_you_read_contract_warning))
        }
    }
}
