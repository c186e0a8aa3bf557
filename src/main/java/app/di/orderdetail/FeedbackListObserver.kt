/*
 * Observer that shows a dialog for choosing a feedback reason each time a new list of
 * FeedbackReason values arrives.
 */
package app.di.orderdetail

import androidx.lifecycle.Observer
import com.valrizo.selrozo.custom.OrderFeedbackChoiceDialog
import com.valrizo.selrozo.data.model.FeedbackReason
import com.valrizo.selrozo.ui.orderDetail.OrderDetailFragment

class FeedbackListObserver(val fragment: OrderDetailFragment) : Observer<Any?> {

        override fun onChanged(t: Any?) {
            val list = t as List<FeedbackReason>
            // The previous dialog is dismissed first so that only one stays open. The new dialog
            // is stored back in fragment.feedbackDialog so the next update can close it, and the
            // chosen reason goes to FeedbackReasonListener.
            fragment.feedbackDialog?.dismiss()

            fragment.feedbackDialog = OrderFeedbackChoiceDialog(fragment.requireContext(), list, FeedbackReasonListener(fragment))
            fragment.feedbackDialog?.show()
        }
    }
