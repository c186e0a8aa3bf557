/*
 * Wraps Universal Image Loader so every display call uses one fixed set of options. These are
 * memory and disk caching, the caller's placeholder while loading and for an empty URL or a
 * failure, exact scaling, and a 300 ms fade-in. getInstance creates one shared wrapper on first
 * use; the wrapper holds no state of its own.
 */
package com.lantefen.mobil.bexflowsdk.util;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ImageLoader {

    public static ImageLoader instance;

    public ImageLoader() {

    }

    public static ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * Builds the options again on every call. The library's own singleton must already be
     * initialized with a configuration, or displayImage throws. A null imageListener is passed on
     * as null.
     */
    public void displayImage(Context ctx, String url, ImageView imageView, ImageLoadingListener imageListener, int placeholderRes) {
        DisplayImageOptions.Builder cBuilder = new DisplayImageOptions.Builder();
        cBuilder.cacheInMemory(true);
        cBuilder.cacheOnDisk(true);
        cBuilder.showImageOnLoading(placeholderRes);
        cBuilder.showImageForEmptyUri(placeholderRes);
        cBuilder.imageScaleType(ImageScaleType.EXACTLY);
        cBuilder.showImageOnFail(placeholderRes);
        cBuilder.displayer(new FadeInBitmapDisplayer(300));
        DisplayImageOptions options = cBuilder.build();
        com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        if (imageListener == null) {
            imageLoader.displayImage(url, new ImageViewAware(imageView), options, null, null);
        } else {
            imageLoader.displayImage(url, new ImageViewAware(imageView), options, imageListener, null);
        }
    }
}
