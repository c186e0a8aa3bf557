/*
 * Success callback that turns a reward response into RewardInfo items, posts them to
 * rewardInfoLiveData and attaches them to the presenter's credit card entity.
 */
package app.checkout.payment.paymentchoice.listeners

import app.network.SuccessCallback
import com.valrizo.selrozo.data.model.request.checkout.PaymentType
import com.valrizo.selrozo.data.model.response.checkout.RewardInfo
import com.valrizo.selrozo.data.model.response.checkout.RewardResponse
import com.valrizo.selrozo.ui.checkout.payment.paymentchoice.PaymentChoicePresenter

class RewardsSuccessHandler<T>(val presenter: PaymentChoicePresenter) : SuccessCallback<T> {

    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(data: T) {
        // data must be a LinkedHashMap, or the cast throws before anything is posted.
        val rewardInfoList: List<RewardInfo> = RewardResponse(data as LinkedHashMap<String, RewardInfo>).rewardInfos
        presenter.rewardInfoLiveData.value = rewardInfoList
        (presenter.findPaymentTypeViewEntity(PaymentType.CREDIT_CARD) as? PaymentChoicePresenter.CreditCardPaymentTypeViewEntity)?.let {
            it.rewardInfoList = rewardInfoList
            presenter.updatePaymentType(it)
        }
    }
}
