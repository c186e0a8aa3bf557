/*
 * Connects ProductDetailFragment's view fields to the views of its inflated layout, wires the
 * product-note button, and clears those fields again on unbind. The constructor looks up each id
 * with Utils.findRequiredView or findRequiredViewAsType, which fail when a view is missing or has
 * the wrong type, and assigns the result to the matching public field of the fragment. The note
 * button's click handler opens a NoteDialogFragment whose callback leads back to the fragment's
 * saveProductNote. unbind may run only once per binding, after which the bound fields are null.
 */
package com.valrizo.selrozo.ui.productdetail;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.valrizo.selrozo.R;
import com.valrizo.selrozo.custom.ImageSliderView;
import com.valrizo.selrozo.custom.NumberPickerButton;
import com.valrizo.selrozo.data.model.ProductModel;
import com.valrizo.selrozo.ui.productdetail.note.NoteDialogFragment;

public class ProductDetailFragment_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind; unbind uses it to detect a second call.
     */
    public ProductDetailFragment target;

    /**
     * The note button, kept so unbind can remove its click listener.
     */
    public View sourceView;

    @UiThread
    public ProductDetailFragment_ViewBinding(ProductDetailFragment productDetailFragment, View view) {
        this.target = productDetailFragment;
        productDetailFragment.favoriteImageView = Utils.findRequiredViewAsType(view, R.id.favorite_image_view,
                "field 'favoriteImageView'", ImageView.class);
        productDetailFragment.imageSliderView = Utils.findRequiredViewAsType(view, R.id.detail_image_slider,
                "field 'imageSliderView'", ImageSliderView.class);
        productDetailFragment.productNameTextView = Utils.findRequiredViewAsType(view, R.id.product_name_text_view,
                "field 'productNameTextView'", TextView.class);
        productDetailFragment.regularPriceTextView = Utils.findRequiredViewAsType(view, R.id.regular_price_text_view,
                "field 'regularPriceTextView'", TextView.class);
        productDetailFragment.finalPriceTextView = Utils.findRequiredViewAsType(view, R.id.final_price_text_view,
                "field 'finalPriceTextView'", TextView.class);
        productDetailFragment.unitTextView = Utils.findRequiredViewAsType(view, R.id.tv_unit_text, "field 'unitTextView'",
                TextView.class);
        productDetailFragment.rgUnit = Utils.findRequiredViewAsType(view, R.id.rg_unit, "field 'rgUnit'", RadioGroup.class);
        productDetailFragment.numberPickerButton = Utils.findRequiredViewAsType(view, R.id.number_picker_button,
                "field 'numberPickerButton'", NumberPickerButton.class);
        productDetailFragment.cvNumberPickerContent = Utils.findRequiredViewAsType(view, R.id.cv_number_picker_content,
                "field 'cvNumberPickerContent'", CardView.class);
        productDetailFragment.addToCartButton = Utils.findRequiredViewAsType(view, R.id.add_to_cart_button,
                "field 'addToCartButton'", MaterialButton.class);
        productDetailFragment.addToCartLayout = Utils.findRequiredViewAsType(view, R.id.add_to_cart_button_layout,
                "field 'addToCartLayout'", ConstraintLayout.class);
        // This lookup and the similar ones below assign nothing; they only require the view to
        // exist with the given type.
        Utils.findRequiredViewAsType(view, R.id.product_detail_layout, "field 'productDetailLayout'", ConstraintLayout.class);
        productDetailFragment.switchLayout = Utils.findRequiredViewAsType(view, R.id.switch_layout, "field 'switchLayout'",
                ConstraintLayout.class);
        productDetailFragment.discountDescriptionTextView = Utils.findRequiredViewAsType(view, R.id.discount_description_text_view,
                "field 'discountDescriptionTextView'", TextView.class);
        Utils.findRequiredViewAsType(view, R.id.product_detail_scroll_view, "field 'productDetailScrollView'",
                NestedScrollView.class);
        productDetailFragment.stockOutProductTextView = Utils.findRequiredViewAsType(view, R.id.stock_out_product_text_view,
                "field 'stockOutProductTextView'", TextView.class);
        // Looked up untyped first so the same view can be cast into the field and also used as the
        // click source.
        View noteButton = Utils
                .findRequiredView(view, R.id.ll_product_note_button, "field 'llProductNoteButton' and method 'addProductNote'");
        productDetailFragment.llProductNoteButton = Utils.castView(noteButton, R.id.ll_product_note_button,
                "field 'llProductNoteButton'", LinearLayoutCompat.class);
        this.sourceView = noteButton;
        // Butter Knife's debouncing listener drops rapid repeat clicks before doClick runs.
        noteButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Reads product at click time, so on a screen opened by id the button does nothing
                // until product is set.
                ProductModel productModel = productDetailFragment.product;
                if (productModel != null) {
                    NoteDialogFragment noteDialogFragment = new NoteDialogFragment();
                    Bundle bundle = new Bundle();
                    // The dialog receives the model under its own key, and its callback sends the
                    // saved note to saveProductNote, which passes the product id and line id to
                    // the presenter.
                    bundle.putSerializable("ARG_PRODUCT", productModel);
                    noteDialogFragment.setArguments(bundle);
                    // Stored on the fragment before show, so the fragment keeps a reference to the
                    // open dialog.
                    productDetailFragment.noteDialogFragment = noteDialogFragment;
                    noteDialogFragment.setCallback(productDetailFragment::saveProductNote);
                    productDetailFragment.noteDialogFragment.show(productDetailFragment.getChildFragmentManager(),
                            "NOTE_DIALOG");
                }
            }
        });
        productDetailFragment.tvProductNote = Utils.findRequiredViewAsType(view, R.id.tv_product_note, "field 'tvProductNote'",
                AppCompatTextView.class);
        productDetailFragment.rvDetails = Utils.findRequiredViewAsType(view, R.id.rv_details, "field 'rvDetails'",
                RecyclerView.class);
        Utils.findRequiredView(view, R.id.price_layout, "field 'price'");
        Utils.findRequiredViewAsType(view, R.id.itemStatusLayout, "field 'itemStatusLayout'", RelativeLayout.class);
        Utils.findRequiredViewAsType(view, R.id.itemStatusTextView, "field 'itemStatusTextView'", TextView.class);
        productDetailFragment.unitProgressBar = Utils
                .findRequiredViewAsType(view, R.id.pb_unit_progress, "field 'unitProgressBar'", ProgressBar.class);
        productDetailFragment.addedToBucketTextView = Utils.findRequiredViewAsType(view, R.id.tv_added_to_bucket,
                "field 'addedToBucketTextView'", TextView.class);
        productDetailFragment.tvBadge = Utils.findRequiredViewAsType(view, R.id.tv_badge, "field 'tvBadge'", AppCompatTextView.class);
        productDetailFragment.tvDetailTitle = Utils.findRequiredViewAsType(view, R.id.tv_detail_title, "field 'tvDetailTitle'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second call finds target null and throws IllegalStateException, so the fragment must
        // unbind exactly once per bind.
        ProductDetailFragment productDetailFragment = this.target;
        if (productDetailFragment != null) {
            this.target = null;
            productDetailFragment.favoriteImageView = null;
            productDetailFragment.imageSliderView = null;
            productDetailFragment.productNameTextView = null;
            productDetailFragment.regularPriceTextView = null;
            productDetailFragment.finalPriceTextView = null;
            productDetailFragment.unitTextView = null;
            productDetailFragment.rgUnit = null;
            productDetailFragment.numberPickerButton = null;
            productDetailFragment.cvNumberPickerContent = null;
            productDetailFragment.addToCartButton = null;
            productDetailFragment.addToCartLayout = null;
            productDetailFragment.switchLayout = null;
            productDetailFragment.discountDescriptionTextView = null;
            productDetailFragment.stockOutProductTextView = null;
            productDetailFragment.llProductNoteButton = null;
            productDetailFragment.tvProductNote = null;
            productDetailFragment.rvDetails = null;
            productDetailFragment.unitProgressBar = null;
            productDetailFragment.addedToBucketTextView = null;
            productDetailFragment.tvBadge = null;
            productDetailFragment.tvDetailTitle = null;
            // Removes the note click handler, which refers to the fragment, before the reference
            // to the button is dropped.
            this.sourceView.setOnClickListener(null);
            this.sourceView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
