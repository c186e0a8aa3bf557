/*
 * Binds `BagPriceInfoFragment`'s view fields to views in the inflated layout and connects the two
 * tab buttons to `selectSection`. The constructor looks up every view, and lookups for required
 * views fail if an id is missing. `unbind` nulls the fragment's fields and detaches the click
 * listeners, and it may run only once.
 */
package com.valrizo.selrozo.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.valrizo.selrozo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BagPriceInfoFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by `unbind`, which is how a second `unbind` call is detected.
   */
  public BagPriceInfoFragment target;

  /**
   * Kept only so `unbind` can remove the click listener from the same view.
   */
  public View howButton;

  public View reasonButton;

  @UiThread
  public BagPriceInfoFragment_ViewBinding(final BagPriceInfoFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cl_bag_price_how_button, "field 'bagPriceHowButton' and method 'howButtonClicked'");
    target.bagPriceHowButton = view;
    howButton = view;
        // The debouncing listener ignores a click that arrives while an earlier click is still
        // being handled, so fast double taps switch the tab once.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.selectSection(true);
          }
        });
    target.howTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_how_title, "field 'howTitleTextView'", TextView.class);
    target.howQuestionTextView = Utils.findRequiredViewAsType(source, R.id.tv_how_question, "field 'howQuestionTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_bag_price_reason_button, "field 'bagPriceReasonButton' and method 'reasonButtonClicked'");
    target.bagPriceReasonButton = view;
    reasonButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.selectSection(false);
          }
        });
    target.reasonTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_reason_title, "field 'reasonTitleTextView'", TextView.class);
    target.reasonQuestionTextView = Utils.findRequiredViewAsType(source, R.id.tv_reason_question, "field 'reasonQuestionTextView'", TextView.class);
    target.howLayout = Utils.findRequiredView(source, R.id.how_layout, "field 'howLayout'");
    target.whyLayout = Utils.findRequiredView(source, R.id.why_layout, "field 'whyLayout'");
    target.reasonTextView = Utils.findRequiredViewAsType(source, R.id.tv_reason_text, "field 'reasonTextView'", TextView.class);
    target.howTextView = Utils.findRequiredViewAsType(source, R.id.tv_how_text, "field 'howTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BagPriceInfoFragment target = this.target;
    // Clears the target first, so a repeated call fails here before it touches any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bagPriceHowButton = null;
    target.howTitleTextView = null;
    target.howQuestionTextView = null;
    target.bagPriceReasonButton = null;
    target.reasonTitleTextView = null;
    target.reasonQuestionTextView = null;
    target.howLayout = null;
    target.whyLayout = null;
    target.reasonTextView = null;
    target.howTextView = null;

    // Removing the listeners drops the anonymous classes' references to the fragment.
    howButton.setOnClickListener(null);
    howButton = null;
    reasonButton.setOnClickListener(null);
    reasonButton = null;
  }
}
