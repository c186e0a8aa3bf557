/*
 * Binds CustomInfoDialog's title and content text views by id, and makes a tap on the cl_root view
 * dismiss the dialog. A missing or wrongly typed view makes binding throw at once. unbind clears
 * those fields and the click listener, and may run only once per binding.
 */
package com.valrizo.selrozo.custom;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.valrizo.selrozo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CustomInfoDialog_ViewBinding implements Unbinder {
    public CustomInfoDialog target;

    public View rootView;

    @UiThread
    public CustomInfoDialog_ViewBinding(final CustomInfoDialog target, View source) {
        this.target = target;

        View view;
        // Throws IllegalStateException naming the field if tv_title is missing or is not a
        // TextView.
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTextView'", TextView.class);
        target.contentTextView = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'contentTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cl_root, "method 'dismissCustomInfoDialog'");
        rootView = view;
        // Because the dialog is not cancelable, this tap handler on the root is its only close
        // path.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.dismiss();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomInfoDialog target = this.target;
        // A second unbind throws here, which the dialog avoids by nulling its unbinder afterwards.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTextView = null;
        target.contentTextView = null;

        // Clearing the listener stops the root view from holding this binding and the dialog.
        rootView.setOnClickListener(null);
        rootView = null;
    }
}
