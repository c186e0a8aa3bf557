/*
 * Handles the follow-order button: it reads and normalizes the phone and order code fields,
 * validates them, and if both pass requests the anonymous order with loading handling. Results go
 * to the presenter's orderInfoLiveData, and failures, including validation failures, go to its
 * errorLiveData.
 */
package app.followorder.ui

import android.view.View
import app.core.ResourceIds
import app.network.LoadingManager
import app.ui.listeners.errors.MessageResException
import app.util.AppUtils
import com.google.android.material.textfield.TextInputEditText
import com.valrizo.selrozo.R
import com.valrizo.selrozo.data.followanonymousorder.model.GetAnonymousOrderRequest
import com.valrizo.selrozo.data.model.response.order.OrderInfo
import com.valrizo.selrozo.ui.followanonymousorder.FollowAnonymousOrderFragment

class FollowOrderClickListener(private val fragment: FollowAnonymousOrderFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        val followAnonymousOrderFragmentPresenter = fragment.followAnonymousOrderFragmentPresenter

        val phoneNumber = fragment.findCachedViewById(ResourceIds.phoneNumberEditText) as TextInputEditText

        val phoneData = AppUtils.normalizePhone(phoneNumber.text.toString())

        val userOrderEditor = fragment.findCachedViewById(ResourceIds.orderCodeTextInputEditText) as TextInputEditText

        // The order code goes through the same normalizePhone step as the phone number before it
        // is checked and sent.
        val orderNumber = AppUtils.normalizePhone(userOrderEditor.text.toString())

        when {
            // The phone is checked first, so a bad phone reports only the phone error even when
            // the order code is also invalid.
            !AppUtils.isValidPhone(phoneData) -> {
                followAnonymousOrderFragmentPresenter.errorLiveData.value = MessageResException(
                    R.string.error_violation_phone
                )
            }
            // Order codes must be non-empty and at most 20 characters
            orderNumber.isEmpty() || orderNumber.length > 20 -> {
                followAnonymousOrderFragmentPresenter.errorLiveData.value = MessageResException(
                    R.string.error_violation_order_code
                )
            }
            else -> {
                // GetAnonymousOrderRequest takes the normalized order code first and the phone
                // second.
                val followOrderRequest = GetAnonymousOrderRequest(orderNumber, phoneData)
                LoadingManager.getInstance().subscribeWithLoadingAndError(
                    AppUtils.applySchedulers(
                        followAnonymousOrderFragmentPresenter.orderRepository.orderService
                            .getAnonymousOrder(followOrderRequest)
                    ).toObservable(),
                    FollowOrderSuccessCallback<OrderInfo>(followAnonymousOrderFragmentPresenter),
                    FollowOrderErrorCallback(followAnonymousOrderFragmentPresenter)
                )
            }
        }
    }
}
