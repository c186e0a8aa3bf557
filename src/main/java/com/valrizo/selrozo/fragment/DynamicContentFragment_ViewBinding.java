package com.valrizo.selrozo.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.valrizo.selrozo.R;

import e1.c.c_2;

/**
 * Binds three views only. There are no listeners, so unbind just clears the fields.
 */
public class DynamicContentFragment_ViewBinding implements Unbinder {

    public DynamicContentFragment target;

    @UiThread
    public DynamicContentFragment_ViewBinding(DynamicContentFragment target, View source) {
        this.target = target;

        target.contentImageView = c_2.c(source, R.id.iv_content_image, "field 'contentImageView'", ImageView.class);
        target.contentTextView = c_2.c(source, R.id.tv_content_text, "field 'contentTextView'", TextView.class);
        target.titleTextView = c_2.c(source, R.id.tv_content_title, "field 'titleTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DynamicContentFragment target = this.target;
        // A second unbind is an error, not a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.contentImageView = null;
        target.contentTextView = null;
        target.titleTextView = null;
    }
}
