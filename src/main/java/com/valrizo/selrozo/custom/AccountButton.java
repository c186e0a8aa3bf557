package com.valrizo.selrozo.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valrizo.selrozo.R;

import app.core.common.AppStyleables;

/**
 * Compound view showing a title, an optional sub-text and an icon, all read from XML attributes of
 * AppStyleables.AccountButton.
 */
public class AccountButton extends ConstraintLayout {
    public TextView titleTextView;
    public TextView subTextView;
    public ImageView iconImageView;

    public int iconResId;
    public String title;
    public String subText = null;

    /**
     * Without XML attributes, init runs with null attrs, so the child views are inflated and the
     * attribute values fall back to their defaults.
     */
    public AccountButton(Context context) {super(context); init(context, null);}
    public AccountButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }
    public AccountButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.account_button, this);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, AppStyleables.AccountButton, 0, 0);
        try {
            // The indices are positions inside AppStyleables.AccountButton, so reordering that array
            // changes them. Missing attributes give 0 for the icon and null for the strings.
            iconResId = typedArray.getResourceId(0, 0);
            title = typedArray.getString(2);
            subText = typedArray.getString(1);
        } finally {
            // The TypedArray returns to a shared pool here, so every value is copied out before
            // this line.
            typedArray.recycle();
        }
        titleTextView = findViewById(R.id.text);
        subTextView = findViewById(R.id.sub_text);
        iconImageView = findViewById(R.id.icon);
        refreshViews();
    }

    public final void refreshViews() {
        titleTextView.setText(title);
        // A null or empty sub-text hides the row with GONE, so it takes no layout space.
        if (!TextUtils.isEmpty(subText)) {
            subTextView.setVisibility(VISIBLE);
            subTextView.setText(subText);
        } else {
            subTextView.setVisibility(GONE);
        }
        iconImageView.setImageResource(iconResId);
    }

    public void setSubText(String subText) {
        this.subText = subText;
        refreshViews();
    }
}
