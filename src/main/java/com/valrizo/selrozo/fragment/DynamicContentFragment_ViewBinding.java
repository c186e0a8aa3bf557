/*
 * Looks up the image, body and title views of DynamicContentFragment's layout and stores them on
 * the fragment; unbind clears them again. Each lookup throws if its view is missing or of another
 * type. A second unbind throws because the first one clears target.
 */
package com.valrizo.selrozo.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.valrizo.selrozo.R;

import butterknife.internal.Utils;

public class DynamicContentFragment_ViewBinding implements Unbinder {

    public DynamicContentFragment target;

    @UiThread
    public DynamicContentFragment_ViewBinding(DynamicContentFragment target, View source) {
        this.target = target;

        target.contentImageView = Utils.findRequiredViewAsType(source, R.id.iv_content_image, "field 'contentImageView'", ImageView.class);
        target.contentTextView = Utils.findRequiredViewAsType(source, R.id.tv_content_text, "field 'contentTextView'", TextView.class);
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.tv_content_title, "field 'titleTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading target into a local lets the instance field be nulled first while the fragment's
        // fields are still cleared through the local.
        DynamicContentFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.contentImageView = null;
        target.contentTextView = null;
        target.titleTextView = null;
    }
}
