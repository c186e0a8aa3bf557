/*
 * Binds RateAppDialog's rating bar and three click targets. The rate button passes the current
 * rating to the dialog's listener when one is set and then dismisses, while the close icon and the
 * remind-later text only dismiss. unbind clears the field and all three listeners, and it throws
 * if called twice.
 */
package com.valrizo.selrozo.custom;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatRatingBar;

import butterknife.Unbinder;

import com.valrizo.selrozo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RateAppDialog_ViewBinding implements Unbinder {

  public RateAppDialog target;

  public View rateButtonView;

  public View closeView;

  public View remindLaterView;

  @UiThread
  public RateAppDialog_ViewBinding(final RateAppDialog target, final View source) {
    this.target = target;

    View view;
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", AppCompatRatingBar.class);
    view = Utils.findRequiredView(source, R.id.btn_rate, "method 'rateApp'");
    rateButtonView = view;
    // DebouncingOnClickListener drops further clicks until it re-enables itself on the next
    // main-thread pass, so a double tap reports one rating.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View v) {
        // The rating is read only when a listener exists; the dialog is dismissed either way.
        if (target.listener != null) {
          final float rating = target.ratingBar.getRating();
          target.listener.onRatingSelected(rating);
        }

        target.dismiss();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'closeClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View v) {
        target.dismiss();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_remind_later, "method 'closeClicked'");
    remindLaterView = view;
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
    final RateAppDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind fails at the check above instead of touching
    // views that are already null.
    this.target = null;

    target.ratingBar = null;

    rateButtonView.setOnClickListener(null);
    rateButtonView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    remindLaterView.setOnClickListener(null);
    remindLaterView = null;
  }
}
