/*
 * A cancelable dialog with a transparent window that shows an optional icon, an optional title
 * with a divider, and a description, and reports an OK tap to an OkListener. The constructor sets
 * the content view and stores the values. onCreate binds the views through ButterKnife and fills
 * or hides them, and onDetachedFromWindow unbinds them. InfoDialog_ViewBinding wires the clicks:
 * the OK button calls the listener and then dismisses, while the root layout calls onBackPressed.
 */
package com.valrizo.selrozo.custom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valrizo.selrozo.R;

public class InfoDialog extends Dialog {

    @BindView(R.id.infoImageView)
    public ImageView infoImageView;
    @BindView(R.id.titleTextView)
    public TextView titleTextView;
    @BindView(R.id.descriptionTextView)
    public TextView descriptionTextView;
    @BindView(R.id.divider)
    public View divider;

    /**
     * Read by the OK handler in the binding class; when null, OK only dismisses the dialog.
     */
    public OkListener listener;

    /**
     * A null value hides the icon view in onCreate.
     */
    public Integer iconResId;
    /**
     * A null value hides both the title view and the divider.
     */
    public String title;
    public SpannableStringBuilder description;

    public Unbinder unbinder;


    public InfoDialog(@NonNull Context context, Integer iconResId,
                      String title, SpannableStringBuilder description
            ,
                      OkListener listener) {
        super(context, R.style.LoadingDialogTheme);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_info);


        // A transparent window lets only the layout's own background show around the content.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        this.listener = listener;
        this.iconResId = iconResId;
        this.title = title;
        this.description = description;

    }

    @OnClick
    @Override
    public void onBackPressed() {
        // Because the dialog is cancelable, the superclass call cancels it; taps on root_layout
        // also reach this method through the binding class.
        super.onBackPressed();
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding happens here, after setContentView, so the bound fields stay null until onCreate
        // has run.
        unbinder = ButterKnife.bind(this);

        if (iconResId == null) {
            infoImageView.setVisibility(View.GONE);
        } else {
            infoImageView.setImageResource(iconResId);
        }

        if (title == null) {
            divider.setVisibility(View.GONE);
            titleTextView.setVisibility(View.GONE);
        } else {
            titleTextView.setText(title);
        }

        descriptionTextView.setText(description);

    }

    public interface OkListener {
        void onOk();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // unbinder is only set in onCreate, and a second unbind would throw from the binding
        // class.
        unbinder.unbind();
    }
}
