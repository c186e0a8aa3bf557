/*
 * Binds the order filter layout to FilterOrdersFragment by filling its spinner and check box
 * fields and wiring the apply and clear buttons; unbind() detaches all of it. Apply turns the
 * spinner position into a month through target.filterMonths, posts it with the check box state
 * under TAG_ORDER_FILTER_APPLIED, and closes the overlay. Clear only resets the controls and posts
 * nothing.
 */
package com.valrizo.selrozo.fragment.orders;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.valrizo.selrozo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.events.ToggleHolder;
import app.util.AppUtils;

public class FilterOrdersFragment_ViewBinding implements Unbinder {
  public FilterOrdersFragment target;

  /**
   * Kept so unbind() can remove its listener.
   */
  public View applyButton;

  public View clearButton;

  @UiThread
  public FilterOrdersFragment_ViewBinding(FilterOrdersFragment target, View source) {
    this.target = target;

    target.dateSpinner = Utils.findRequiredViewAsType(source, R.id.sp_order_date, "field 'dateSpinner'", Spinner.class);
    target.listByCategoryCheckBox = Utils.findRequiredViewAsType(source, R.id.cb_list_according_to_category, "field 'listByCategoryCheckBox'", CheckBox.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_apply, "method 'applyFilter'");
    applyButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The spinner position selects the month, so position 2 sends filterMonths[2]; this relies
        // on onViewCreated having loaded filterMonths.
        ToggleHolder holder = new ToggleHolder(target.filterMonths[target.dateSpinner.getSelectedItemPosition()],
            target.listByCategoryCheckBox.isChecked());
        AppUtils.getBus().post("TAG_ORDER_FILTER_APPLIED", holder);
        target.closeOverlay();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear_filters, "method 'clearFilters'");
    clearButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Resets to position 0 and unchecked; nothing is sent until apply is pressed.
        target.dateSpinner.setSelection(0);
        target.listByCategoryCheckBox.setChecked(false);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterOrdersFragment target = this.target;
    // A second call fails fast because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateSpinner = null;
    target.listByCategoryCheckBox = null;

    applyButton.setOnClickListener(null);
    applyButton = null;
    clearButton.setOnClickListener(null);
    clearButton = null;
  }
}
