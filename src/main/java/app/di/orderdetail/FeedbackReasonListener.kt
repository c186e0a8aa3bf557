/*
 * Passes the reason name chosen in OrderFeedbackChoiceDialog to the fragment's openOrderFeedback,
 * which links the dialog back to the fragment.
 */
package app.di.orderdetail

import com.valrizo.selrozo.custom.OrderFeedbackChoiceDialog
import com.valrizo.selrozo.ui.orderDetail.OrderDetailFragment

class FeedbackReasonListener(val fragment: OrderDetailFragment) : OrderFeedbackChoiceDialog.FeedbackListener {

        override fun onReasonSelected(reasonName: String) {
            fragment.openOrderFeedback(reasonName)
        }
    }
