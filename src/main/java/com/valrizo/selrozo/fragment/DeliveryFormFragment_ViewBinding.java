/*
 * Assigns the WebView with id webview to DeliveryFormFragment's webView field and nulls it on
 * unbind. The required-view lookup throws if the id is missing, and a second unbind throws once
 * target is cleared.
 */
package com.valrizo.selrozo.fragment;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrizo.selrozo.R;

public class DeliveryFormFragment_ViewBinding implements Unbinder {
    public DeliveryFormFragment target;

    @UiThread
    public DeliveryFormFragment_ViewBinding(DeliveryFormFragment target, View source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeliveryFormFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
    }
}
