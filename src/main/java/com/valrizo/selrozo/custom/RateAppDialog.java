/*
 * Shows a rating bar in a dialog that cannot be cancelled. The button handlers in its binding pass
 * the rating to listener and then dismiss. Views are bound in onCreate and bound again in onStart
 * after a detach has cleared the unbinder.
 */
package com.valrizo.selrozo.custom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRatingBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valrizo.selrozo.R;

public class RateAppDialog extends Dialog {

    public interface RatingListener {
        void onRatingSelected(final float rating);
    }

    @BindView(R.id.rating_bar)
    public AppCompatRatingBar ratingBar;

    public Unbinder unbinder;
    public RatingListener listener;

    public RateAppDialog(@NonNull Context context) {
        super(context, R.style.LoadingDialogTheme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rate_app);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);
        // onCreate runs once per dialog instance, so this starting value is set only on the first
        // show.
        ratingBar.setProgress(5);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every show, after onCreate on the first one, so the null check avoids
        // binding twice.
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
