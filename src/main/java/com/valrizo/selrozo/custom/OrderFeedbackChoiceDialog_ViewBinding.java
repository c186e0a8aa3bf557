/*
 * Wires OrderFeedbackChoiceDialog's views. The constructor, which ButterKnife.bind runs with the
 * dialog's decor view, fills the recycler field and makes a click on the full-screen container
 * dismiss the dialog. unbind reverses both and may run only once per instance.
 */
package com.valrizo.selrozo.custom;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.valrizo.selrozo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class OrderFeedbackChoiceDialog_ViewBinding implements Unbinder {

  public OrderFeedbackChoiceDialog target;

  public View emptyAreaView;

  @UiThread
  public OrderFeedbackChoiceDialog_ViewBinding(final OrderFeedbackChoiceDialog target,
      final View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, and names
    // the field string in the message.
    target.feedbackCategoriesRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_feedback_categories, "field 'feedbackCategoriesRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.screen_order_feedback_dialog, "method 'clickedEmptyArea'");
    emptyAreaView = view;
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
    final OrderFeedbackChoiceDialog target = this.target;
    // A second unbind throws, so the dialog nulls its unbinder after calling this.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.feedbackCategoriesRecyclerView = null;

    emptyAreaView.setOnClickListener(null);
    emptyAreaView = null;
  }
}
