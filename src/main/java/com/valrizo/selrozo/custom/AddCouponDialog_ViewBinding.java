/*
 * Binds AddCouponDialog's views by id and attaches its three click handlers: cancel, tapping the
 * root view, and adding a coupon. The constructor runs when the dialog calls ButterKnife.bind. A
 * view that is missing or of the wrong type makes binding throw immediately, naming the field or
 * method string given. unbind clears the dialog's fields and the listeners, and it may run only
 * once per binding.
 */
package com.valrizo.selrozo.custom;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.valrizo.selrozo.R;
import com.valrizo.selrozo.data.model.request.checkout.ChequeRequest;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.network.LoadingManager;
import app.checkout.CheckoutRepository;
import app.selrozo.callbacks.CouponDialogController;

public class AddCouponDialog_ViewBinding implements Unbinder {
  public AddCouponDialog target;

  public View cancelView;

  public View rootView;

  public View addCouponView;

  @UiThread
  public AddCouponDialog_ViewBinding(final AddCouponDialog target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if the id is absent or the view is not an EditText; the
    // description string is used in that exception's message.
    target.couponCodeEditText = Utils.findRequiredViewAsType(source, R.id.et_coupon_code, "field 'couponCodeEditText'", EditText.class);
    target.errorTextView = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'errorTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'clickedDismiss'");
    cancelView = view;
    // The debouncing listener drops a second click that arrives before its reset runs, so a quick
    // double tap triggers doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismiss();
      }
    });
    // Tapping the root layout dismisses the dialog even though setCanceledOnTouchOutside(false) is
    // set, because the root is part of the dialog's own content.
    view = Utils.findRequiredView(source, R.id.add_coupon_dialog_root, "method 'clickedDismiss'");
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismiss();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_coupon, "method 'addCoupon'");
    addCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AddCouponDialog dialog = target;
        String code = dialog.couponCodeEditText.getText().toString();
        // An empty field sends no request and shows the default error text, since showError(null)
        // falls back to the string resource.
        if (TextUtils.isEmpty(code)) {
          dialog.showError(null);
        } else {
          CouponDialogController presenter = dialog.presenter;
          Long campaignId = dialog.campaignId;
          LoadingManager loadingManager = LoadingManager.getInstance();
          CheckoutRepository repository = CheckoutRepository.getInstance();
          // The useCheque result is turned into an Observable for LoadingManager. On success the
          // presenter gets the typed code and the response, and failures go to onCouponError. The
          // code and presenter are captured at click time, so later edits to the field do not
          // affect this request.
          loadingManager.execute(repository.useCheque(campaignId, new ChequeRequest(code)).toObservable(),
              response -> presenter.submitCoupon(code, response), error -> presenter.onCouponError(error));
        }
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCouponDialog target = this.target;
    // A second unbind throws, which is why the dialog sets its unbinder to null after calling it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.couponCodeEditText = null;
    target.errorTextView = null;

    // Removing the listeners stops the views from holding this binding and, through it, the
    // dialog.
    cancelView.setOnClickListener(null);
    cancelView = null;
    rootView.setOnClickListener(null);
    rootView = null;
    addCouponView.setOnClickListener(null);
    addCouponView = null;
  }
}
