/*
 * Binding class that ButterKnife loads for InfoDialog. It looks up the four display views by id
 * into the dialog's fields and attaches click handlers to okButton and root_layout. It keeps those
 * two views so unbind can remove their handlers, and unbind nulls every field it set and works
 * only once.
 */
package com.valrizo.selrozo.custom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.valrizo.selrozo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class InfoDialog_ViewBinding implements Unbinder {
  public InfoDialog target;

  public View rootLayout;
  public View okButton;

  @UiThread
  public InfoDialog_ViewBinding(final InfoDialog target, View source) {
    this.target = target;

    View view;
    target.infoImageView = Utils.findRequiredViewAsType(source, R.id.infoImageView, "field 'infoImageView'", ImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.descriptionTextView, "field 'descriptionTextView'", TextView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    view = Utils.findRequiredView(source, R.id.okButton, "method 'okClicked'");
    okButton = view;
    // ButterKnife's debouncing listener ignores rapid repeat taps, so a double tap cannot fire
    // onOk twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        InfoDialog dialog = target;
        InfoDialog.OkListener listener = dialog.listener;
        // The listener is optional; onOk runs before the dismiss, and the dialog is dismissed
        // whether or not a listener is set.
        if (listener != null) {
          listener.onOk();
        }
        dialog.dismiss();
      }
    });
    // Taps that reach root_layout, rather than a child with its own handler, go to onBackPressed,
    // which closes the dialog.
    view = Utils.findRequiredView(source, R.id.root_layout, "method 'onBackPressed'");
    rootLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPressed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.infoImageView = null;
    target.titleTextView = null;
    target.descriptionTextView = null;
    target.divider = null;

    // Handlers are removed before the references are dropped, so these views no longer call into
    // the dialog.
    okButton.setOnClickListener(null);
    okButton = null;
    rootLayout.setOnClickListener(null);
    rootLayout = null;
  }
}
