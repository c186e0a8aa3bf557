/*
 * Collects two seek-bar scores and a comment for a delivered order, in a dialog that neither the
 * back key nor an outside touch can cancel. The constructor stores the order id and sets up the
 * window. onCreate binds views, attaches one shared listener to both seek bars and writes the
 * order id into the title. Each progress change rewrites the matching score label, and the
 * unbinder is cleared on detach and recreated on the next attach.
 */
package com.valrizo.selrozo.custom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valrizo.selrozo.R;

public class RateOrderDialog extends Dialog {

    @BindView(R.id.tv_rate_dialog_order_delivered_title)
    public TextView orderDeliveredTitleTextView;

    @BindView(R.id.tv_preparation_score)
    public TextView preparationScoreTextView;

    @BindView(R.id.tv_delivery_personnel_score)
    public TextView deliveryPersonnelScoreTextView;

    @BindView(R.id.seekbar_preparation_score)
    public SeekBar preparationScoreSeekBar;

    @BindView(R.id.seekbar_delivery_personnel_score)
    public SeekBar deliveryPersonnelScoreSeekBar;

    @BindView(R.id.et_rate_dialog_user_comment)
    public EditText userCommentEditText;

    public Unbinder unbinder;
    public Long orderId;

    /**
     * One listener serves both bars by comparing the reporting bar with the bound fields by
     * identity; a bar that matches neither changes nothing.
     */
    public SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            // Formats the progress value into the shared template for whichever bar moved, whether
            // the change came from the user or from code.
            String text = getContext().getString(R.string.rate_point_template_text, progress);
            if (seekBar == preparationScoreSeekBar) {
                preparationScoreTextView.setText(text);
            } else if (seekBar == deliveryPersonnelScoreSeekBar) {
                deliveryPersonnelScoreTextView.setText(text);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) { }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) { }
    };

    public RateOrderDialog(@NonNull Context context, Long orderId) {
        super(context, R.style.LoadingDialogTheme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rate_order);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        this.orderId = orderId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);
        preparationScoreSeekBar.setOnSeekBarChangeListener(seekBarListener);
        deliveryPersonnelScoreSeekBar.setOnSeekBarChangeListener(seekBarListener);
        // onCreate runs once per instance, so the title keeps the id given at construction.
        orderDeliveredTitleTextView.setText(getContext().getString(R.string.rate_order_delivered_text, orderId));
        // Removes focus from the comment field so it is not focused when the dialog first appears.
        userCommentEditText.clearFocus();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unbinder.unbind();
        unbinder = null;
    }

}
