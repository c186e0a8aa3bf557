/*
 * Redraws the checkout payment summary each time a balance status is observed: the amount to pay,
 * and a discount row with its amount and title. An Idle status shows the full cart revenue and
 * hides the discount row. A Used status subtracts its amount from the revenue and labels the
 * discount by balance type. Any other status leaves the views as they are.
 */
package app.checkout.payment.callback

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.valrizo.selrozo.R
import com.valrizo.selrozo.data.model.request.checkout.PaymentType
import com.valrizo.selrozo.ui.checkout.payment.CheckoutPaymentFragment
import com.valrizo.selrozo.ui.checkout.payment.CheckoutPaymentPresenter
import app.core.ResourceIds
import app.util.AppUtils

class CheckoutSummaryObserver(private val fragment: CheckoutPaymentFragment) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        // The observed value must be a BalanceStatus, or this cast throws; null fails too.
        val status = t as CheckoutPaymentPresenter.BalanceStatus
        fragment.requireView().run {
            if (status == CheckoutPaymentPresenter.BalanceStatus.Idle) {
                findViewById<TextView>(ResourceIds.discountTextView).visibility = View.GONE
                findViewById<TextView>(ResourceIds.discountTitleTextView).visibility = View.GONE
                findViewById<TextView>(ResourceIds.amountToPayTextView).text =
                        StringBuilder().append(AppUtils.formatCurrency(fragment.cartInfo.revenue)).append(" TL").toString()
            } else if (status is CheckoutPaymentPresenter.BalanceStatus.Used) {
                // Example: revenue 100 and a used amount of 30 show the formatted 70 followed by "
                // TL".
                findViewById<TextView>(ResourceIds.amountToPayTextView).text =
                        StringBuilder()
                                .append(AppUtils.formatCurrency(fragment.cartInfo.revenue - status.amount)).append(" TL").toString()
                findViewById<TextView>(ResourceIds.discountTextView).text =
                        "-" + AppUtils.formatCurrency(status.amount) + " TL"
                // Both discount views appear only for a positive amount, so a Used status with
                // amount 0 still sets the discount text but keeps the row hidden.
                findViewById<TextView>(ResourceIds.discountTextView).visibility =
                        if (status.amount > 0) View.VISIBLE else View.GONE
                findViewById<TextView>(ResourceIds.discountTitleTextView).visibility =
                        if (status.amount > 0) View.VISIBLE else View.GONE
                // Coupon, voucher and instant discount each get their own title, and the last four
                // types share one title; any other type keeps the title the view already shows.
                when (status.balanceType) {
                    PaymentType.COUPON -> {
                        findViewById<TextView>(ResourceIds.discountTitleTextView).setText(R.string.checkout_applied_cheque_discount)
                    }
                    PaymentType.VOUCHER -> {
                        findViewById<TextView>(ResourceIds.discountTitleTextView).setText(R.string.checkout_applied_voucher_discount)
                    }
                    PaymentType.INSTANT_DISCOUNT -> {
                        findViewById<TextView>(ResourceIds.discountTitleTextView).setText(R.string.bonus_type_instant_discount)
                    }
                    PaymentType.MONEY_POINT,
                    PaymentType.PERSONNEL_BOND,
                    PaymentType.CUSTOMER_BOND,
                    PaymentType.CARD_REWARD -> {
                        findViewById<TextView>(ResourceIds.discountTitleTextView).setText(R.string.checkout_applied_point_discount)
                    }
                    else -> {
                    }
                }
            }
        }
    }
}
