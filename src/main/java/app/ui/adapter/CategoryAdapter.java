/*
 * Shows a category row with its name and an image loaded in two steps. The x1 URL of the first
 * image is loaded first; when it succeeds, CategoryImageCallback loads the x3 URL into the same
 * view. FadeInCallback then fades that second image in once per position, recording the position
 * in animatedPositions.
 */
package app.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.valrizo.selrozo.R;
import com.valrizo.selrozo.activity.HomeActivity;
import com.valrizo.selrozo.data.model.response.product.Category;
import com.valrizo.selrozo.data.model.response.product.ImageUrls;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.home.navigation.Marker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;

public class CategoryAdapter extends BaseQuickAdapter<Category, BaseViewHolder> {
    public Marker navigator;
    /**
     * Positions whose image has already faded in; FadeInCallback reads and adds to this set.
     */
    public Set<Integer> animatedPositions = new HashSet<>();

    public CategoryAdapter(Marker navigator, @Nullable List<Category> data) {
        super(R.layout.item_category_layout, data);
        this.navigator = navigator;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Category category) {
        ImageView categoryImage = baseViewHolder.getView(R.id.iv_category);
        baseViewHolder.setText(R.id.tv_category_name, category.getData().getName());

        // The bind-time position is carried through both callbacks and is the key for the
        // fade-once check.
        int position = baseViewHolder.getAdapterPosition();

        List<ImageUrls> images = category.getData().getImages();
        if (images != null && !images.isEmpty()) {

            // Only the first image in the list is used.
            Picasso.with(((HomeActivity) navigator))
                    .load(images.get(0).getUrls().get("x1"))
                    .into(categoryImage, new CategoryImageCallback(this, images, categoryImage, position));
        } else {
            // Cancelling stops a request from an earlier binding from landing in this recycled
            // view.
            Picasso.with(((HomeActivity) navigator)).cancelRequest(categoryImage);
            categoryImage.setImageDrawable(null);
        }
    }
}
