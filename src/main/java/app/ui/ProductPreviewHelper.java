/*
 * Shows a full-screen product preview over a blurred snapshot of the screen, with a
 * drag-to-add-to-cart target. showPreview fills and shows the dialog, then installs a touch
 * listener on the originating view, so later moves and the release on that view drive the preview.
 * Moving over touchRect shows a hint. Releasing there calls the TapListener, any release or cancel
 * closes the dialog, and dismissal removes the touch listener.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrizo.selrozo.R;
import com.valrizo.selrozo.data.model.ProductModel;
import com.valrizo.selrozo.data.model.response.product.ImageUrls;

import app.util.AppUtils;

import java.util.List;

public class ProductPreviewHelper {

    /**
     * Hit area in raw screen coordinates for the add-to-cart target; because it is static, every
     * helper shares one rectangle.
     */
    public static Rect touchRect = new Rect();
    public ProductModel product;

    public ProductPreviewHelper(ProductModel product) {
        this.product = product;
    }

    public void showPreview(Context context, View view, ProductPreviewHelper.TapListener listener) {
        View rowView = LayoutInflater.from(context).inflate(R.layout.dialog_product_preview, null);
        ImageView ivProductImage = rowView.findViewById(R.id.iv_product);
        TextView tvProductName = rowView.findViewById(R.id.tv_product_name);
        TextView tvProductAddToCart = rowView.findViewById(R.id.tv_add_hint);
        ImageView ivAddToCart = rowView.findViewById(R.id.iv_add_to_cart);
        TextView tvProductPrice = rowView.findViewById(R.id.tv_product_price);

        tvProductName.setText(product.getName());
        // The price is formatted by AppUtils and suffixed with the currency label TL.
        tvProductPrice.setText(AppUtils.formatCurrency(product.getShownPrice()) + " TL");
        List<ImageUrls> urlsList = product.getImages();
        // Uses the PRODUCT_DETAIL URL of the first image; with no images, the image view keeps its
        // layout content.
        if (urlsList != null && !urlsList.isEmpty()) {
            String imageUrl = urlsList.get(0).getUrls().get("PRODUCT_DETAIL");
            ivProductImage.clearAnimation();
            com.squareup.picasso.Picasso.with(context).load(imageUrl)
                    .into(ivProductImage, null);
        }

        Dialog nagDialog = new Dialog(context, R.style.ImagePreviewerTheme);

        // The blurred background needs API 17 or later; older devices keep the theme's window
        // background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            View background = view.getRootView();
            background.setDrawingCacheEnabled(true);
            // Copies the root view's drawing cache into its own bitmap before the cache is turned
            // off again.
            Bitmap bitmap = Bitmap.createBitmap(background.getDrawingCache());
            background.setDrawingCacheEnabled(false);
            // Scaling to 30% first makes the blur cheaper and wider once stretched over the
            // screen; a 1080x1920 snapshot becomes 324x576 before blurring.
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * 0.3f), Math.round(bitmap.getHeight() * 0.3f), false);
            Bitmap outputBitmap = Bitmap.createBitmap(scaledBitmap);

            RenderScript rs = RenderScript.create(context);

            // Create an Intrinsic Blur Script using the Renderscript
            ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

            // Create the in/out Allocations with the Renderscript and the in/out bitmaps
            Allocation allIn = Allocation.createFromBitmap(rs, scaledBitmap);
            Allocation allOut = Allocation.createFromBitmap(rs, outputBitmap);

            // Set the radius of the blur
            blurScript.setRadius(10.f);

            blurScript.setInput(allIn);
            blurScript.forEach(allOut);

            // The result is copied out before the allocations and the RenderScript context are
            // destroyed.
            allOut.copyTo(outputBitmap);
            allIn.destroy();
            allOut.destroy();
            blurScript.destroy();
            rs.destroy();
            Drawable drawable = new BitmapDrawable(context.getResources(), outputBitmap);

            nagDialog.getWindow().setBackgroundDrawable(drawable);
        }

        nagDialog.getWindow().setWindowAnimations(R.style.DialogNoAnimation);
        nagDialog.setContentView(rowView);

        nagDialog.setOnShowListener(new DialogShowListener(ivAddToCart));

        nagDialog.setOnDismissListener(dialog -> view.setOnTouchListener(null));

        nagDialog.show();

        // Registered after show; it returns false for other events so the view's own handling
        // continues.
        view.setOnTouchListener((tappedView, event) -> {
            if (nagDialog.isShowing()) {
                // Stops the parent, such as a scrolling list, from taking over the gesture while
                // the preview is up.
                tappedView.getParent().requestDisallowInterceptTouchEvent(true);
                int eventaction = event.getActionMasked();
                switch (eventaction) {
                    case MotionEvent.ACTION_MOVE:
                        // The hint is visible only while the finger is inside touchRect.
                        if (touchRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                            tvProductAddToCart.setVisibility(View.VISIBLE);
                        } else {
                            tvProductAddToCart.setVisibility(View.GONE);
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        // also allow parent to handle touch
                        tappedView.getParent().requestDisallowInterceptTouchEvent(false);

                        // Releasing or cancelling inside touchRect counts as a tap; either way the
                        // dialog closes and the event is consumed.
                        if (touchRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                            listener.onTap();
                        }

                        nagDialog.dismiss();
                        return true;
                }
            }

            return false;
        });
    }

    public interface TapListener {
        void onTap();
    }
}
