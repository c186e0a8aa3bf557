/*
 * Binding class for MasterpassAgreementDialog that looks up the WebView by id and makes the
 * ivClose view dismiss the dialog, keeping that view so unbind can detach its handler.
 */
package com.valrizo.selrozo.custom;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.valrizo.selrozo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MasterpassAgreementDialog_ViewBinding implements Unbinder {
  public MasterpassAgreementDialog target;

  public View closeButton;

  @UiThread
  public MasterpassAgreementDialog_ViewBinding(final MasterpassAgreementDialog target,
      View source) {
    this.target = target;

    View view;
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    // findRequiredView throws if ivClose is absent, so the layout must contain it; the quoted
    // method name only appears in that error message.
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'closeDialog'");
    closeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Dismisses directly rather than through onBackPressed, so no cancel is reported.
        target.dismiss();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MasterpassAgreementDialog target = this.target;
    // The first unbind clears target, so any second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;

    closeButton.setOnClickListener(null);
    closeButton = null;
  }
}
