/*
 * A FrameLayout that inflates view_info_bubble into itself, shows text through setText and hides
 * itself when its close image is tapped.
 */
package com.valrizo.selrozo.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.valrizo.selrozo.R;

public class InfoBubbleView extends FrameLayout {
    public TextView textView;

    public InfoBubbleView(Context context) {
        super(context);
        initViews();
    }

    public InfoBubbleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public InfoBubbleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }


    public final void initViews() {
        // With this view as root the layout's children are attached here, so the findViewById
        // calls below search them.
        inflate(getContext(), R.layout.view_info_bubble, this);
        ImageView imageView = findViewById(R.id.closeImageView);
        textView = findViewById(R.id.textView);
        // Tapping close sets this whole bubble GONE, not just the image; nothing in this class
        // shows it again, so callers must make it visible themselves.
        imageView.setOnClickListener(view -> setVisibility(GONE));
    }


    public void setText(String text) {
        textView.setText(text);
    }
}
