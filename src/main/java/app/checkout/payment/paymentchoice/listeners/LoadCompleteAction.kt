/*
 * Completion step for loading payment types: it picks the selected tab and publishes the tab state
 * through the presenter's live data.
 */
package app.checkout.payment.paymentchoice.listeners

import com.valrizo.selrozo.ui.checkout.payment.paymentchoice.PaymentChoicePresenter
import com.valrizo.selrozo.ui.checkout.payment.paymentchoice.PaymentChoicePresenter.PaymentStatus
import io.reactivex.functions.Action

class LoadCompleteAction(val presenter: PaymentChoicePresenter) : Action {

    override fun run() {
        // Select the first enabled tab, then publish the tab state
        presenter.tabState.apply {
            // firstOrNull gives null when no tab is ENABLED, and then the inner selection and tab
            // are published as null too.
            selectedTabbedPaymentTypeViewState =
                tabbedPaymentTypeViewStateList.firstOrNull { it.status == PaymentStatus.ENABLED }
        }
        presenter.tabbedPaymentTypeLiveData.value = presenter.tabState.tabbedPaymentTypeViewStateList
        presenter.innerSelectedPaymentTypeLiveData.value =
            presenter.tabState.selectedTabbedPaymentTypeViewState?.innerSelectedPaymentType
        presenter.tabLiveData.value = presenter.tabState.selectedTabbedPaymentTypeViewState?.tab
        // The progress flag is cleared last, after every tab value has been set.
        presenter.progressLiveData.value = false
    }
}
