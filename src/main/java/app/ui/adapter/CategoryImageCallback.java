/*
 * Acts as the Picasso callback for a category's first, x1 image load. On success it loads the x3
 * URL of the same first image into the same view, passing a FadeInCallback so the fade is decided
 * there. A failed first load ends the chain without a second load or a fade.
 */
package app.ui.adapter;

import android.widget.ImageView;

import com.valrizo.selrozo.activity.HomeActivity;
import com.valrizo.selrozo.data.model.response.product.ImageUrls;

import java.util.List;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class CategoryImageCallback implements Callback {

    public final CategoryAdapter categoryAdapter;
    /**
     * A raw list whose elements are cast to ImageUrls when used.
     */
    public final List images;
    public final ImageView imageView;
    public final int position;

    public CategoryImageCallback(CategoryAdapter categoryAdapter, List images, ImageView imageView, int position) {
        this.categoryAdapter = categoryAdapter;
        this.images = images;
        this.imageView = imageView;
        this.position = position;
    }

    @Override
    public void onSuccess() {
        // The x1 picture stays visible until the x3 picture replaces it.
        Picasso.with(((HomeActivity) categoryAdapter.navigator))
                .load(((ImageUrls) images.get(0)).getUrls().get("x3"))
                .into(imageView, new FadeInCallback(categoryAdapter, position, imageView));
    }

    @Override
    public void onError() {

    }
}
