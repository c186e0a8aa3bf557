/*
 * When a pair of Used balances is observed, shows a warning dialog naming both balance types. One
 * dialog action is a PresenterRetryTask that selects the first balance; the other is a
 * CancelPendingPaymentTask that cancels it. The cast checks only that the value is a Pair.
 */
package app.checkout.payment.callback

import androidx.lifecycle.Observer
import app.util.AppUtils
import com.valrizo.selrozo.R
import com.valrizo.selrozo.ui.checkout.payment.CheckoutPaymentFragment
import com.valrizo.selrozo.ui.checkout.payment.CheckoutPaymentPresenter

class UseChequeBonoWarningObserver(val fragment: CheckoutPaymentFragment) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        val pair = t as Pair<CheckoutPaymentPresenter.BalanceStatus.Used, CheckoutPaymentPresenter.BalanceStatus.Used>
        AppUtils.showDialog(fragment.context, fragment.getString(R.string.warning_title),
                String.format(fragment.getString(R.string.use_cheque_bono_and_card_reward_error), pair.first.balanceType.value, pair.second.balanceType.value),
                PresenterRetryTask(this, pair), CancelPendingPaymentTask(pair))
    }
}
