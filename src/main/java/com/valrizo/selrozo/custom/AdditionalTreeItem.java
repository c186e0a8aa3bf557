/*
 * Row view that inflates its layout and reads four styled attributes when it is constructed. It
 * applies them to its child views only in onAttachedToWindow, where it also looks those views up.
 * Fields changed after attaching are not shown until the next attach.
 */
package com.valrizo.selrozo.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valrizo.selrozo.R;

import app.core.common.AppStyleables;

/**
 * Row view with a background image, an arrow and a title, configured from XML attributes of
 * AppStyleables.AdditionalTreeItem.
 */
public class AdditionalTreeItem extends ConstraintLayout {

    /**
     * Null until the first onAttachedToWindow looks them up.
     */
    public ImageView backgroundImageView;
    public ImageView arrowImageView;
    public TextView titleTextView;

    /**
     * Despite the name, this becomes the image of backgroundImageView, while backgroundResId
     * becomes that same view's background.
     */
    public int iconResId;
    public int backgroundResId;
    public int arrowResId;
    public String title;

    public AdditionalTreeItem(Context context) {
        super(context);
        init(context, null);
    }

    public AdditionalTreeItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AdditionalTreeItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        // Inflating with this view as the root adds the layout's children directly under this
        // ConstraintLayout.
        LayoutInflater.from(context).inflate(R.layout.additional_tree_item, this);

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
                AppStyleables.AdditionalTreeItem, 0, 0);

        try {
            // The indices are positions inside AppStyleables.AdditionalTreeItem. A missing resource
            // attribute gives 0, and a missing title gives null.
            iconResId = typedArray.getResourceId(2, 0);
            backgroundResId = typedArray.getResourceId(1, 0);
            arrowResId = typedArray.getResourceId(0, 0);
            title = typedArray.getString(3);
        } finally {
            // Recycling in finally returns the TypedArray to the shared pool even if one of the
            // reads throws.
            typedArray.recycle();
        }

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Repeated on every attach, so each attach applies the current field values to the
        // children.
        backgroundImageView = findViewById(R.id.iv_background);
        arrowImageView = findViewById(R.id.iv_arrow);
        titleTextView = findViewById(R.id.tv_title);

        // A resource id of 0, as given by a missing attribute, leaves the image empty;
        // setBackgroundResource(0) likewise removes the background.
        backgroundImageView.setImageResource(iconResId);
        backgroundImageView.setBackgroundResource(backgroundResId);
        arrowImageView.setImageResource(arrowResId);
        titleTextView.setText(title);
    }
}
