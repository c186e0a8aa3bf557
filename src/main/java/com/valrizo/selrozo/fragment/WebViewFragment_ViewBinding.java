/*
 * Sets the WebView field of a WebViewFragment from the R.id.webview view in the root. unbind nulls
 * that field and the target, and a repeat call throws IllegalStateException.
 */
package com.valrizo.selrozo.fragment;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrizo.selrozo.R;

public class WebViewFragment_ViewBinding implements Unbinder {
  public WebViewFragment target;

  @UiThread
  public WebViewFragment_ViewBinding(WebViewFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the root or the view is not a
    // WebView.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
  }
}
