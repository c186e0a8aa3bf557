/*
 * Shows a title and HTML-formatted content in a dialog that neither the back key nor an outside
 * touch can close. The only way to close it is tapping the root view, which
 * CustomInfoDialog_ViewBinding wires to dismiss. Views are bound in onCreate, unbound on detach
 * and rebound on the next attach.
 */
package com.valrizo.selrozo.custom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valrizo.selrozo.R;

public class CustomInfoDialog extends Dialog {

    @BindView(R.id.tv_title) public TextView titleTextView;
    @BindView(R.id.tv_content) public TextView contentTextView;

    public String title;
    public String content;
    public Unbinder unbinder;

    public CustomInfoDialog(@NonNull Context context, String title, String content) {
        super(context, R.style.CustomInfoDialogTheme);
        this.title = title;
        this.content = content;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_custom_info);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside touches are ignored, leaving the root-view tap from the binding
        // as the way to close it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);

        // Lets long content scroll inside its own TextView instead of growing the dialog.
        contentTextView.setMovementMethod(new ScrollingMovementMethod());

        titleTextView.setText(title);

        // From API 24 on, fromHtml takes a flags argument, and FROM_HTML_MODE_LEGACY keeps the
        // older parsing behaviour; earlier releases only have the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            contentTextView.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY));
        } else {
            contentTextView.setText(Html.fromHtml(content));
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // onCreate has already bound on the first show, so this rebinds only after a detach has
        // cleared the unbinder.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Nulling the unbinder after unbinding lets onAttachedToWindow bind again; a second unbind
        // on the same binding would throw.
        unbinder.unbind();
        unbinder = null;
    }
}
