/*
 * Binds DeleteDialog's views by id and attaches three click handlers. The close icon and the root
 * layout call onBackPressed, and the delete button notifies the listener and then dismisses. A
 * missing or wrongly typed view makes binding throw at once. unbind clears the dialog's view
 * fields and all three listeners, and may run only once.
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

public class DeleteDialog_ViewBinding implements Unbinder {
  public DeleteDialog target;

  public View closeView;

  public View deleteView;

  public View rootLayoutView;

  @UiThread
  public DeleteDialog_ViewBinding(final DeleteDialog target, View source) {
    this.target = target;

    View view;
    // The close icon is looked up once and used both as a field and as a click target, so the
    // error text names both.
    view = Utils.findRequiredView(source, R.id.ivClose, "field 'closeImageView' and method 'onBackPressed'");
    // castView throws IllegalStateException if the view found for ivClose is not an ImageView.
    target.closeImageView = Utils.castView(view, R.id.ivClose, "field 'closeImageView'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
    target.productImageView = Utils.findRequiredViewAsType(source, R.id.iv_product_image, "field 'productImageView'", ImageView.class);
    target.productNameTextView = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'productNameTextView'", TextView.class);
    target.tvDeletionMessage = Utils.findRequiredViewAsType(source, R.id.tv_deletion_message, "field 'tvDeletionMessage'", TextView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    view = Utils.findRequiredView(source, R.id.btn_delete, "method 'deleteClicked'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        DeleteDialog dialog = target;
        DeleteDialog.DeleteListener listener = dialog.listener;
        // A null listener is skipped, but the dialog is still dismissed; the listener is called
        // before the dismiss.
        if (listener != null) {
          listener.onDeleteConfirmed();
        }
        dialog.dismiss();
      }
    });
    // Tapping the root layout routes to onBackPressed, which dismisses, even though
    // setCanceledOnTouchOutside(false) is set.
    view = Utils.findRequiredView(source, R.id.root_layout, "method 'onBackPressed'");
    rootLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeleteDialog target = this.target;
    // A second unbind throws; the dialog avoids it by nulling its unbinder after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeImageView = null;
    target.productImageView = null;
    target.productNameTextView = null;
    target.tvDeletionMessage = null;
    target.divider = null;

    // Clearing each listener stops the views from holding this binding and, through it, the
    // dialog.
    closeView.setOnClickListener(null);
    closeView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    rootLayoutView.setOnClickListener(null);
    rootLayoutView = null;
  }
}
