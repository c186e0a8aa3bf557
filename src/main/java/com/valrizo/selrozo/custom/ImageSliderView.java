/*
 * A ConstraintLayout that shows a swipeable pager of images with a circle-strip indicator and
 * opens a full-screen zoomable viewer when a page is tapped. Construction inflates
 * image_slider_layout and binds viewPager and pagerCircleStrip through ButterKnife. setImages then
 * builds the pager adapter and one viewer builder over the zoomed image list, and wires the
 * adapter's tap listener to openViewer with the tapped position.
 */
package com.valrizo.selrozo.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrizo.selrozo.R;

import app.ui.adapter.ImagePagerAdapter;
import com.squareup.picasso.Picasso;
import com.stfalcon.imageviewer.StfalconImageViewer;

public class ImageSliderView extends ConstraintLayout {


    @BindView(R.id.detail_image_pager)
    public ViewPager viewPager;
    @BindView(R.id.detail_circle_strip)
    public PagerCircleStrip pagerCircleStrip;

    public ImageSliderView(Context context) {
        super(context);
        initViews();
    }

    public ImageSliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ImageSliderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public final void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.image_slider_layout, this);
        // ButterKnife runs the matching ImageSliderView_ViewBinding, which fills the two annotated
        // fields; the returned unbinder is not kept.
        ButterKnife.bind(this, view);

    }

    public void setImages(String[] images, String[] zoomedImages) {
        // An empty images array leaves the pager without an adapter and the strip as it was.
        if (images.length > 0) {
            ImagePagerAdapter adapter = new ImagePagerAdapter(getContext(), images);
            // The viewer is given zoomedImages, not images, so a tap on pager page i opens
            // zoomedImages entry i; the two arrays are matched by index.
            StfalconImageViewer.Builder<String> imageViewerBuilder = new StfalconImageViewer.Builder<>(getContext(), zoomedImages,
                    (imageView, image) -> Picasso.with(getContext()).load(image).into(imageView));
            imageViewerBuilder.withHiddenStatusBar(true);
            imageViewerBuilder.allowSwipeToDismiss(true);
            imageViewerBuilder.allowZooming(true);
            imageViewerBuilder.withBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
            // Every tap reuses this single builder; openViewer resets the start position before
            // each build, so each tap gets a new viewer opened at that page.
            adapter.listener = position -> openViewer(imageViewerBuilder, position);
            viewPager.setAdapter(adapter);
            pagerCircleStrip.setViewPager(viewPager);
            // With a single image the strip is hidden, though it stays attached to the pager.
            if (images.length < 2) {
                pagerCircleStrip.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Static and stateless, so it depends only on the builder it is given.
     */
    public static void openViewer(StfalconImageViewer.Builder<String> imageViewerBuilder, int position) {
        // start position of the viewer
        imageViewerBuilder.withStartPosition(position);
        StfalconImageViewer<String> imageViewer = imageViewerBuilder.build();
        imageViewer.show();
    }
}
