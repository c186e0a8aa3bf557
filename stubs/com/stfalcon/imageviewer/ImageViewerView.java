// Stand-in for StfalconImageViewer 1.0.1 (com.github.stfalcon-studio:StfalconImageViewer), which no registry here serves: only what this app calls.
package com.stfalcon.imageviewer;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.stfalcon.imageviewer.loader.ImageLoader;

import java.util.List;

/**
 * The content of the viewer dialog: a pager of zoomable images on the background colour. A vertical drag on an image
 * that is not zoomed moves it and fades the background; released far enough it asks for the dialog to close.
 */
class ImageViewerView<T> extends FrameLayout {

    interface OnPageChange {
        void onPageSelected(int position);
    }

    private final ViewPager pager;
    private final int backgroundColor;
    private final boolean swipeToDismissAllowed;
    private final int touchSlop;
    private Runnable onDismissRequest;
    private OnPageChange onPageChange;

    private float downX;
    private float downY;
    private boolean swiping;

    ImageViewerView(Context context, List<T> images, ImageLoader<T> loader, int startPosition, int backgroundColor,
                    boolean zoomingAllowed, boolean swipeToDismissAllowed) {
        super(context);
        this.backgroundColor = backgroundColor;
        this.swipeToDismissAllowed = swipeToDismissAllowed;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setBackgroundColor(backgroundColor);

        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        pager.setAdapter(new ImagesAdapter<>(images, loader, zoomingAllowed));
        pager.setCurrentItem(startPosition, false);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (onPageChange != null) {
                    onPageChange.onPageSelected(position);
                }
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    void setOnDismissRequest(Runnable onDismissRequest) {
        this.onDismissRequest = onDismissRequest;
    }

    void setOnPageChange(OnPageChange onPageChange) {
        this.onPageChange = onPageChange;
    }

    private boolean currentImageZoomed() {
        View page = pager.findViewWithTag(pager.getCurrentItem());
        return page instanceof ZoomableImageView && ((ZoomableImageView) page).isZoomed();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!swipeToDismissAllowed) {
            return super.onInterceptTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                swiping = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(event.getX() - downX);
                float dy = Math.abs(event.getY() - downY);
                if (event.getPointerCount() == 1 && dy > touchSlop && dy > dx && !currentImageZoomed()) {
                    swiping = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swiping) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float offset = event.getY() - downY;
                pager.setTranslationY(offset);
                updateBackgroundAlpha(offset);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                swiping = false;
                float moved = pager.getTranslationY();
                // Once the drag passes a quarter of the height, this stub closes the dialog at
                // once and leaves the image where the finger left it. The real viewer first slides
                // the image off the screen and only then closes.
                if (Math.abs(moved) > getHeight() / 4f && onDismissRequest != null) {
                    onDismissRequest.run();
                } else {
                    pager.animate().translationY(0f).setDuration(200)
                            .setUpdateListener(animation -> updateBackgroundAlpha(pager.getTranslationY()))
                            .start();
                }
                return true;
            default:
                return true;
        }
    }

    private void updateBackgroundAlpha(float offset) {
        float height = Math.max(1, getHeight());
        float fraction = Math.min(1f, Math.abs(offset) / (height / 2f));
        int alpha = (int) (Color.alpha(backgroundColor) * (1f - fraction));
        setBackgroundColor((backgroundColor & 0x00ffffff) | (alpha << 24));
    }

    /** One zoomable ImageView per image, filled by the loader. Each page is tagged with its position. */
    private static final class ImagesAdapter<T> extends PagerAdapter {
        private final List<T> images;
        private final ImageLoader<T> loader;
        private final boolean zoomingAllowed;

        ImagesAdapter(List<T> images, ImageLoader<T> loader, boolean zoomingAllowed) {
            this.images = images;
            this.loader = loader;
            this.zoomingAllowed = zoomingAllowed;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ZoomableImageView imageView = new ZoomableImageView(container.getContext());
            imageView.setZoomable(zoomingAllowed);
            imageView.setTag(position);
            container.addView(imageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (loader != null) {
                loader.loadImage(imageView, images.get(position));
            }
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
