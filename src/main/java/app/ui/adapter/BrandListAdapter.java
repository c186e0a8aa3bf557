/*
 * Binds BrandModel rows into the brand_item layout by setting the title text, loading the image
 * URL with Picasso and attaching a row click handler. On a click, the row either drills into the
 * brand's sub-brands or opens the products of that single brand. Both paths cast the listener to
 * BrandListFragment, so the listener passed in must be that fragment, or a click throws
 * ClassCastException.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.valrizo.selrozo.R;
import com.valrizo.selrozo.data.model.response.Brand;
import com.valrizo.selrozo.data.model.response.BrandModel;
import com.valrizo.selrozo.fragment.BrandListFragment;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;

/**
 * Adapter for the brand list.
 */
public class BrandListAdapter extends BaseQuickAdapter {

    public BrandClickListener listener;
    public Context context;

    public BrandListAdapter(final Context context, BrandClickListener listener, @Nullable List<BrandModel> list) {
        super(R.layout.brand_item, list);
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, final Object brand) {
        final BrandModel brandModel = (BrandModel) brand;
        View mainLayout = helper.getView(R.id.main_layout);
        ImageView brandImage = helper.getView(R.id.brand_iamge);

        mainLayout.setOnClickListener(v -> {
            // Any non-null sub-brand list, even an empty one, takes the drill-down path. Only a
            // null list opens the product list.
            if (brandModel.getSubBrandList() != null) {
                ((BrandListFragment) listener).showBrandList(brandModel.getTitle(), brandModel.getSubBrandList());
            } else {
                // The Brand handed on carries only the id and title, not the image URL or the
                // sub-brands.
                Brand brandObject = new Brand(brandModel.getBrandId(), brandModel.getTitle());
                ((BrandListFragment) listener).openBrandProducts(brandObject);
            }
        });

        helper.setText(R.id.tv_brand_name, brandModel.getTitle());
        Picasso.with(context).load(brandModel.getImageUrl()).into(brandImage, null);
    }

    /**
     * Listener for brand click actions. {@link BrandListFragment} implement this listener.
     */
    public interface BrandClickListener {

    }
}
