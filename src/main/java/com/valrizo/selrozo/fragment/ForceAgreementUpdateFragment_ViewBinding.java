/*
 * Binds ForceAgreementUpdateFragment's two tab views, web view and confirm button, and removes
 * them all on unbind. Each tab is stored in a fragment field and also sends its taps to
 * clickedTab, which tells the tabs apart by the view passed in. Confirm reads the e-mail and token
 * from enforcementInfo at tap time, so that data must still be set then.
 */
package com.valrizo.selrozo.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.valrizo.selrozo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ForceAgreementUpdateFragment_ViewBinding implements Unbinder {
  public ForceAgreementUpdateFragment target;

  public View membershipTabView;

  public View privacyTabView;

  public View confirmView;

  @UiThread
  public ForceAgreementUpdateFragment_ViewBinding(final ForceAgreementUpdateFragment target,
      View source) {
    this.target = target;

    View view;
    // The same view is assigned to the field and given the click listener; the listener is
    // debounced, so rapid repeat taps are dropped.
    view = Utils.findRequiredView(source, R.id.tv_membership_agreement_tab, "field 'membershipSegmentTextView' and method 'clickedTab'");
    target.membershipSegmentTextView = Utils.castView(view, R.id.tv_membership_agreement_tab, "field 'membershipSegmentTextView'", TextView.class);
    membershipTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickedTab(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_agreement_tab, "field 'privacyAgreementSegmentTextView' and method 'clickedTab'");
    target.privacyAgreementSegmentTextView = Utils.castView(view, R.id.tv_privacy_agreement_tab, "field 'privacyAgreementSegmentTextView'", TextView.class);
    privacyTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickedTab(clickedView);
      }
    });
    target.agreementWebView = Utils.findRequiredViewAsType(source, R.id.wv_agreement, "field 'agreementWebView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm_agreement, "method 'acceptAgreements'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // enforcementInfo is read when the button is tapped, not when the views are bound.
        target.acceptAgreements(target.enforcementInfo.getEmail(), target.enforcementInfo.getEnforcementInfo().getToken());
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForceAgreementUpdateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.membershipSegmentTextView = null;
    target.privacyAgreementSegmentTextView = null;
    target.agreementWebView = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the fragment.
    membershipTabView.setOnClickListener(null);
    membershipTabView = null;
    privacyTabView.setOnClickListener(null);
    privacyTabView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
