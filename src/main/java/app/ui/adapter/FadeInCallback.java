/*
 * Fades a category image in from fully transparent to opaque over 300 ms after its second load
 * succeeds. The fade runs once per adapter position, tracked in the adapter's animatedPositions
 * set.
 */
package app.ui.adapter;

import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.squareup.picasso.Callback;

public class FadeInCallback implements Callback {

    public final CategoryAdapter categoryAdapter;
    public final int position;
    public final ImageView imageView;

    public FadeInCallback(CategoryAdapter categoryAdapter, int position, ImageView imageView) {
        this.categoryAdapter = categoryAdapter;
        this.position = position;
        this.imageView = imageView;
    }

    @Override
    public void onSuccess() {
        // The check is by position, not by category, so a new category shown at a position that
        // has already faded gets no fade.
        if (categoryAdapter.animatedPositions.contains(position)) {
            return;
        }

        AlphaAnimation fadeImage = new AlphaAnimation(0, 1);
        fadeImage.setDuration(300);
        imageView.startAnimation(fadeImage);
        categoryAdapter.animatedPositions.add(position);
    }

    @Override
    public void onError() {

    }
}
