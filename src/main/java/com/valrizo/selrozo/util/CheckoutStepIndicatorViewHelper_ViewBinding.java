/*
 * Binds a step indicator helper by looking up the step1_bg text view in the source view. The
 * helper has no field to receive that view. unbind throws IllegalStateException on every call,
 * reporting the bindings as already cleared.
 */
package com.valrizo.selrozo.util;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.valrizo.selrozo.R;

import butterknife.internal.Utils;

public class CheckoutStepIndicatorViewHelper_ViewBinding implements Unbinder {
    public CheckoutStepIndicatorViewHelper target;

    @UiThread
    public CheckoutStepIndicatorViewHelper_ViewBinding(CheckoutStepIndicatorViewHelper target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view found is not a TextView.
        TextView stepOneBackground = Utils.findRequiredViewAsType(source, R.id.step1_bg, "field 'stepOneBackground'", TextView.class);
        // The target class has no fields to bind into.
        throw null;
    }

    @Override
    @CallSuper
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
