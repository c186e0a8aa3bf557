/*
 * Fills AdditionToOrderHelper's view fields by looking up each required id in the source view, and
 * routes clicks on the cancel view to quitAdditionMode. unbind undoes both: it nulls those fields
 * and removes the click listener. Its cleared target field makes a second unbind call throw.
 */
package com.valrizo.selrozo.util;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.valrizo.selrozo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AdditionToOrderHelper_ViewBinding implements Unbinder {
    public AdditionToOrderHelper target;

    public View cancelAdditionView;

    @UiThread
    public AdditionToOrderHelper_ViewBinding(AdditionToOrderHelper target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing, and the quoted member name goes into
        // that error message.
        target.additionLayout = Utils.findRequiredView(source, R.id.cl_order_addition_mode_layout, "field 'additionLayout'");
        target.additionInfoTextView = Utils.findRequiredViewAsType(source, R.id.tv_addition_mode_info, "field 'additionInfoTextView'", TextView.class);
        target.leftDivider = Utils.findRequiredView(source, R.id.addition_divider_left, "field 'leftDivider'");
        target.rightDivider = Utils.findRequiredView(source, R.id.addition_divider_right, "field 'rightDivider'");
        target.bottomDivider = Utils.findRequiredView(source, R.id.addition_divider_bottom, "field 'bottomDivider'");
        view = Utils.findRequiredView(source, R.id.tv_cancel_addition, "method 'quitAdditionMode'");
        // The cancel view is kept only so that unbind can later detach its listener.
        cancelAdditionView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // runs quitAdditionMode once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.quitAdditionMode();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AdditionToOrderHelper target = this.target;
        // A null target means unbind already ran, so any call after the first fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.additionLayout = null;
        target.additionInfoTextView = null;
        target.leftDivider = null;
        target.rightDivider = null;
        target.bottomDivider = null;

        // Removing the listener stops the view from holding the anonymous listener, which captures
        // the target helper.
        cancelAdditionView.setOnClickListener(null);
        cancelAdditionView = null;
    }
}
