package com.valrizo.selrozo.custom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.valrizo.selrozo.R;

import e1.c.b_2;
import e1.c.c_2;

/**
 * Besides the fields, wires two click handlers and keeps their views so unbind can detach them.
 */
public class InfoDialog_ViewBinding implements Unbinder {
  public InfoDialog target;

  public View rootLayout;
  public View okButton;

  @UiThread
  public InfoDialog_ViewBinding(final InfoDialog target, View source) {
    this.target = target;

    View view;
    target.infoImageView = c_2.c(source, R.id.infoImageView, "field 'infoImageView'", ImageView.class);
    target.titleTextView = c_2.c(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.descriptionTextView = c_2.c(source, R.id.descriptionTextView, "field 'descriptionTextView'", TextView.class);
    target.divider = c_2.b(source, R.id.divider, "field 'divider'");
    // OK calls the listener only when one is set, then always dismisses.
    view = c_2.b(source, R.id.okButton, "method 'okClicked'");
    okButton = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        InfoDialog dialog = target;
        InfoDialog.OkListener listener = dialog.listener;
        if (listener != null) {
          listener.onOk();
        }
        dialog.dismiss();
      }
    });
    // A tap on the root layout is handled the same way as the back key.
    view = c_2.b(source, R.id.root_layout, "method 'onBackPressed'");
    rootLayout = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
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

    // Removing the listeners drops their captured reference to target.
    okButton.setOnClickListener(null);
    okButton = null;
    rootLayout.setOnClickListener(null);
    rootLayout = null;
  }
}
