/*
 * Binds RateOrderDialog's six view fields and three click targets. The cancel text, the root
 * layout and the send button each only dismiss the dialog, and none of the handlers reads the
 * scores or the comment. unbind nulls the fields, detaches all three listeners and fails if run a
 * second time.
 */
package com.valrizo.selrozo.custom;

import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.valrizo.selrozo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RateOrderDialog_ViewBinding implements Unbinder {

  public RateOrderDialog target;

  public View cancelView;

  public View rootLayoutView;

  public View sendButtonView;

  @UiThread
  public RateOrderDialog_ViewBinding(final RateOrderDialog target, final View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, if the layout lacks the id or the view has
    // another type; because they run in order, one failure leaves the later fields unset.
    target.orderDeliveredTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_rate_dialog_order_delivered_title, "field 'orderDeliveredTitleTextView'", TextView.class);
    target.preparationScoreTextView = Utils.findRequiredViewAsType(source, R.id.tv_preparation_score, "field 'preparationScoreTextView'", TextView.class);
    target.deliveryPersonnelScoreTextView = Utils.findRequiredViewAsType(source, R.id.tv_delivery_personnel_score, "field 'deliveryPersonnelScoreTextView'", TextView.class);
    target.preparationScoreSeekBar = Utils.findRequiredViewAsType(source, R.id.seekbar_preparation_score, "field 'preparationScoreSeekBar'", SeekBar.class);
    target.deliveryPersonnelScoreSeekBar = Utils.findRequiredViewAsType(source, R.id.seekbar_delivery_personnel_score, "field 'deliveryPersonnelScoreSeekBar'", SeekBar.class);
    target.userCommentEditText = Utils.findRequiredViewAsType(source, R.id.et_rate_dialog_user_comment, "field 'userCommentEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'continueShopping'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View v) {
        target.dismiss();
      }
    });
    // dismiss is not blocked by setCancelable(false), so a click on the root layout closes the
    // dialog even though outside touches cannot cancel it; clicks on clickable child views do not
    // reach this listener.
    view = Utils.findRequiredView(source, R.id.root_layout, "method 'continueShopping'");
    rootLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View v) {
        target.dismiss();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'proceed'");
    sendButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View v) {
        target.dismiss();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    final RateOrderDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the views, so a repeated unbind throws above rather than calling
    // setOnClickListener on null fields.
    this.target = null;

    target.orderDeliveredTitleTextView = null;
    target.preparationScoreTextView = null;
    target.deliveryPersonnelScoreTextView = null;
    target.preparationScoreSeekBar = null;
    target.deliveryPersonnelScoreSeekBar = null;
    target.userCommentEditText = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    rootLayoutView.setOnClickListener(null);
    rootLayoutView = null;
    sendButtonView.setOnClickListener(null);
    sendButtonView = null;
  }
}
