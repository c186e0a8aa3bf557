/*
 * Runnable that asks the owning observer's fragment presenter to select the first Used balance of
 * the pair; the second element is ignored.
 */
package app.checkout.payment.callback

import com.valrizo.selrozo.ui.checkout.payment.CheckoutPaymentPresenter

class PresenterRetryTask(private val owner: UseChequeBonoWarningObserver,
                         private val pair: Pair<CheckoutPaymentPresenter.BalanceStatus.Used,
                                 CheckoutPaymentPresenter.BalanceStatus.Used>)
    : Runnable {

    override fun run() {
        owner.fragment.presenter
                .selectBalance(pair.first)
    }
}
