package com.valrizo.selrozo.custom;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.valrizo.selrozo.R;

import e1.c.b_2;
import e1.c.c_2;

/**
 * Binds the web view and the close icon. The listener view is kept so unbind can detach it.
 */
public class MasterpassAgreementDialog_ViewBinding implements Unbinder {
  public MasterpassAgreementDialog target;

  public View closeButton;

  @UiThread
  public MasterpassAgreementDialog_ViewBinding(final MasterpassAgreementDialog target,
      View source) {
    this.target = target;

    View view;
    target.webview = c_2.c(source, R.id.webview, "field 'webview'", WebView.class);
    view = c_2.b(source, R.id.ivClose, "method 'closeDialog'");
    closeButton = view;
    // The close icon dismisses directly and does not go through onBackPressed.
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.dismiss();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MasterpassAgreementDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;

    // Removing the listener drops its captured reference to target.
    closeButton.setOnClickListener(null);
    closeButton = null;
  }
}
