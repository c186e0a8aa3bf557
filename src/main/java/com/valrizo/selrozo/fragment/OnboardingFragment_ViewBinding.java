/*
 * Binds the three onboarding views of an OnboardingFragment and releases them again. The
 * constructor finds each view by id in the given root, casts it to the field's type and stores it
 * in the fragment. unbind clears those references, and it can succeed only once.
 */
package com.valrizo.selrozo.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrizo.selrozo.R;

public class OnboardingFragment_ViewBinding implements Unbinder {
  public OnboardingFragment target;

  @UiThread
  public OnboardingFragment_ViewBinding(OnboardingFragment target, View source) {
    this.target = target;

    target.onboardingIcon = Utils.findRequiredViewAsType(source, R.id.onboarding_icon, "field 'onboardingIcon'", ImageView.class);
    target.infoMessage = Utils.findRequiredViewAsType(source, R.id.info_message, "field 'infoMessage'", TextView.class);
    target.contactPhoneNumber = Utils.findRequiredViewAsType(source, R.id.contact_phone_number, "field 'contactPhoneNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnboardingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes unbind single-use: the guard above throws IllegalStateException
    // on any later call.
    this.target = null;

    target.onboardingIcon = null;
    target.infoMessage = null;
    target.contactPhoneNumber = null;
  }
}
