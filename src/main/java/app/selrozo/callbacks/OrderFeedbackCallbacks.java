/*
 * Handles the order feedback screen's network results and failures, writing into the
 * OrderFeedbackFragment behind the OrderFeedbackView. Loading reasons fills the fragment's list
 * and spinner and reselects the stored reason. Sending feedback posts an event on the app bus and
 * closes the overlay. Unsuccessful responses show their error detail, and thrown errors are logged
 * and shown as a general error.
 */
package app.selrozo.callbacks;

import android.widget.Spinner;

import app.ui.order.OrderFeedbackAdapter;
import app.events.EmptyHolder;
import app.core.base.view.OrderFeedbackView;
import app.util.AppUtils;

import com.valrizo.selrozo.common.BaseHomeFragment;
import com.valrizo.selrozo.data.AppResponse;
import com.valrizo.selrozo.data.model.FeedbackReason;
import com.valrizo.selrozo.fragment.orders.OrderFeedbackFragment;

import java.util.List;

import timber.log.Timber;

public class OrderFeedbackCallbacks {

    public OrderFeedbackView view;

    public OrderFeedbackCallbacks(OrderFeedbackView view) { this.view = view; }

    public final void onReasonsLoaded(AppResponse<List<FeedbackReason>> appResponse) {
        if (appResponse.getSuccessful()) {
            OrderFeedbackView feedbackView = this.view;
            List<FeedbackReason> reasons = appResponse.getData();
            OrderFeedbackFragment fragment = (OrderFeedbackFragment) feedbackView;
            // The list is stored on the fragment before the loop below, which reads
            // fragment.reasons rather than the local variable.
            fragment.reasons = reasons;
            OrderFeedbackAdapter adapter = new OrderFeedbackAdapter(fragment, reasons, fragment.getContext());
            fragment.reasonsSpinner.setAdapter(adapter);
            Spinner reasonsSpinner = fragment.reasonsSpinner;
            // Preselect the previously chosen reason, if present
            int pos = 0;
            for (int i = 0; i < fragment.reasons.size(); ++i) {
                // selectedReason is the receiver of equals, so it must be non-null whenever the
                // list is non-empty. With no match, or an empty list, the spinner stays at
                // position 0. For example, reasons A, B, C with selectedReason B select index 1.
                if (fragment.selectedReason.equals(fragment.reasons.get(i).getName())) {
                    pos = i;
                    break;
                }
            }
            reasonsSpinner.setSelection(pos);
        }
        else {
            String errorMessage = appResponse.getErrorDetail();
            ((BaseHomeFragment) view).showErrorMessage(errorMessage);
        }
    }

    public final void onFeedbackSent(AppResponse appResponse) {
        if (appResponse.getSuccessful()) {
            OrderFeedbackView feedbackView = view;
            OrderFeedbackFragment fragment = (OrderFeedbackFragment) feedbackView;
            if (fragment == null) {
                throw null;
            }
            else {
                AppUtils.getBus().post("TAG_ORDER_FEEDBACK_SENT", new EmptyHolder());
                fragment.closeOverlay();
            }
        }
        else {
            String errorMessage = appResponse.getErrorDetail();
            ((BaseHomeFragment) view).showErrorMessage(errorMessage);
        }
    }

    public final void onError(Throwable throwable) {
        Timber.e(throwable);
        ((BaseHomeFragment) view).showGeneralError();
    }
}
