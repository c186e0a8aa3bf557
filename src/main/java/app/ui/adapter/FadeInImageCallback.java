/*
 * Picasso callback that fades a newly loaded product image in over 300 ms. It uses the owning
 * ProductListAdapter's selectedIds to remember which positions have already faded, so later loads
 * at those positions skip the animation unless isOrderFilter is set.
 */
package app.ui.adapter;

import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.squareup.picasso.Callback;

public class FadeInImageCallback implements Callback {
    public final int position;
    public final ImageView imageView;
    public final ProductListAdapter tracker;

    public FadeInImageCallback(ProductListAdapter tracker, int position, ImageView imageView) {
        this.tracker = tracker;
        this.position = position;
        this.imageView = imageView;
    }

    @Override
    public void onSuccess() {
        // With isOrderFilter true the membership check is bypassed, so every load fades and the
        // position is added again.
        if (tracker.isOrderFilter || !tracker.selectedIds.contains(position)) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
            alphaAnimation.setDuration(300);
            imageView.startAnimation(alphaAnimation);

            tracker.selectedIds.add(position);
        }
    }

    @Override
    public void onError() {

    }
}
