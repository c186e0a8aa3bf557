/*
 * Binds the order feedback layout to OrderFeedbackFragment and implements its send button. The
 * handler takes the message text and the name of the reason at the spinner's position. Only when
 * the message has at least 20 characters does it build a FeedbackRequest and send it for
 * target.orderId through LoadingManager, passing the response or error to the fragment's
 * presenter. Shorter messages produce a toast instead. unbind() clears the view fields and the
 * listener and may run only once.
 */
package com.valrizo.selrozo.fragment.orders;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.valrizo.selrozo.R;
import com.valrizo.selrozo.data.model.FeedbackReason;
import com.valrizo.selrozo.data.model.request.FeedbackRequest;
import com.valrizo.selrozo.data.repository.FeedbackRepository;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import java.util.List;

import app.network.LoadingManager;
import app.selrozo.callbacks.OrderFeedbackCallbacks;
import app.util.AppUtils;

public class OrderFeedbackFragment_ViewBinding implements Unbinder {
  public OrderFeedbackFragment target;

  public View sendButton;

  @UiThread
  public OrderFeedbackFragment_ViewBinding(OrderFeedbackFragment target, View source) {
    this.target = target;

    target.orderInfoEditText = Utils.findRequiredViewAsType(source, R.id.et_order_info, "field 'orderInfoEditText'", EditText.class);
    target.messageEditText = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'messageEditText'", EditText.class);
    target.reasonsSpinner = Utils.findRequiredViewAsType(source, R.id.sp_topic, "field 'reasonsSpinner'", Spinner.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'sendFeedback'");
    sendButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        String message = target.messageEditText.getText().toString();
        List<FeedbackReason> reasons = target.reasons;
        // Looks the reason up by spinner position, so the spinner items must be in the same order
        // as target.reasons; a null or empty list sends an empty reason.
        String reason = reasons != null && !reasons.isEmpty()
            ? target.reasons.get(target.reasonsSpinner.getSelectedItemPosition()).getName() : "";
        // The message must be at least 20 characters long
        if (!TextUtils.isEmpty(message) && message.length() >= 20) {
          // Read from the fragment at click time, so the presenter and order id current at that
          // moment are used.
          OrderFeedbackCallbacks presenter = target.presenter;
          Long orderId = target.orderId;
          FeedbackRequest request = new FeedbackRequest();
          request.setReason(reason);
          request.setMessageText(message);
          request.setCategory("ORDER_DETAIL");
          LoadingManager.getInstance().execute(FeedbackRepository.getInstance().api.sendOrderFeedback(orderId, request),
              response -> presenter.onFeedbackSent(response), error -> presenter.onError(error));
        } else {
          // Also reached for empty input, since the check above treats empty and short messages
          // alike; a 19-character message, for example, lands here.
          AppUtils.showToast("Mesaj alan\u0131 en az 20 karakter olmal\u0131d\u0131r.", target.getContext());
        }
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFeedbackFragment target = this.target;
    // Fails on a second call because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderInfoEditText = null;
    target.messageEditText = null;
    target.reasonsSpinner = null;

    sendButton.setOnClickListener(null);
    sendButton = null;
  }
}
