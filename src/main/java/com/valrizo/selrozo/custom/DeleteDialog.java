/*
 * Confirmation dialog for deleting a product, showing its name or a custom message and its image.
 * It cannot be cancelled by the system, so it closes only through onBackPressed, which dismisses
 * explicitly, or through the delete button. DeleteDialog_ViewBinding routes taps on the close icon
 * and on the root layout to onBackPressed, and the delete button to the listener followed by
 * dismiss. Views are bound in onCreate and rebound after a detach.
 */
package com.valrizo.selrozo.custom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valrizo.selrozo.R;
import com.valrizo.selrozo.data.model.response.cart.SimpleProduct;

import com.squareup.picasso.Picasso;

public class DeleteDialog extends Dialog {

    @BindView(R.id.ivClose) public ImageView closeImageView;
    @BindView(R.id.iv_product_image) public ImageView productImageView;
    @BindView(R.id.tv_product_name) public TextView productNameTextView;
    @BindView(R.id.tv_deletion_message) public TextView tvDeletionMessage;
    @BindView(R.id.divider) public View divider;

    public SimpleProduct product;
    public String deletionMessage; //overrides product name as well by using it as a message
    public String productName; //override product name field
    public DeleteListener listener;
    public Unbinder unbinder;

    public DeleteDialog(@NonNull Context context, SimpleProduct product, String productName, String message, DeleteListener listener) {
        super(context, R.style.LoadingDialogTheme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_delete_product);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With cancelable false, the back key would not close the dialog by itself, so
        // onBackPressed dismisses explicitly.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        this.product = product;
        this.productName = productName;
        this.deletionMessage = message;
        this.listener = listener;
    }

    /**
     * Called for the back key and, through the binding, for taps on the close icon and on the root
     * layout. super does nothing for a non-cancelable dialog, so dismiss is what closes it.
     */
    @OnClick @Override public void onBackPressed() {
        super.onBackPressed();
        dismiss();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);

        // Without a name override the name comes from product, which must then be non-null.
        if (productName == null) {
            productNameTextView.setText(product.getName());
        }
        // When a message is given, the name view is set to productName, replacing the product name
        // set just above. If productName is null, the name view ends up with no text.
        if (deletionMessage != null) {
            productNameTextView.setText(productName);
            tvDeletionMessage.setText(deletionMessage);
        }

        // Without a product the image is removed from the layout, and the divider is hidden while
        // keeping its space.
        if (product == null) {
            productImageView.setVisibility(View.GONE);
            divider.setVisibility(View.INVISIBLE);
        } else if (product.getDimensionImageUrlMap() != null && !product.getDimensionImageUrlMap().isEmpty()) {
            // Only the PRODUCT_LIST entry is loaded; a null or empty map leaves the image view as
            // the layout defines it.
            String url = product.getDimensionImageUrlMap().get("PRODUCT_LIST");
            productImageView.clearAnimation();
            Picasso.with(getContext()).load(url).into(productImageView,null);
        }
        // SRC_IN keeps the icon's shape but replaces its colours with the configured close-button
        // colour.
        closeImageView.setColorFilter(getContext().getResources().getColor(R.color.delete_product_close_button_color), PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The null check makes a repeated detach harmless, since a second unbind on the same
        // binding would throw.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public interface DeleteListener {
        void onDeleteConfirmed();
    }
}
