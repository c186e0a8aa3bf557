/*
 * Feeds a ViewPager one ImageView per URL in the given array, loading each image with Picasso and
 * reporting taps by page index when a listener is set. Views are created in instantiateItem and
 * removed in destroyItem, and the view itself serves as the page key, which is why
 * isViewFromObject compares by identity.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valrizo.selrozo.R;

import com.squareup.picasso.Picasso;

public class ImagePagerAdapter extends PagerAdapter {
    /**
     * Null until assigned. It must be set before pages are instantiated, because the click handler
     * is attached only when each view is created.
     */
    public OnImageClickListener listener;

    public Context context;
    public String[] imageUrls;

    public ImagePagerAdapter(Context context, String[] imageUrls) {
        this.imageUrls = imageUrls;
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return imageUrls.length;
    }


    @Override
    public Object instantiateItem(View view, int position) {
        ImageView imageView = new ImageView(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        imageView.setAdjustViewBounds(true);
        // The bottom padding of spacing_large leaves a gap below each image inside the pager.
        imageView.setPadding(0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.spacing_large));
        Picasso.with(context)
                .load(imageUrls[position])
                .into(imageView, null);

        if (listener != null) {
            imageView.setOnClickListener(v -> listener.onImageClick(position));
        }

        // The tag records the page index on the view. The returned view is the object later passed
        // back to isViewFromObject and destroyItem.
        imageView.setTag(position);
        // adding the View
        ((ViewPager) view).addView(imageView, 0);
        return imageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == (View) object;
    }

    @Override
    public void destroyItem(View view, int position, Object object) {
        ((ViewPager) view).removeView((View) object);

    }

    public interface OnImageClickListener {
        void onImageClick(int position);
    }
}
