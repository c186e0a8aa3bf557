// Stand-in for StfalconImageViewer 1.0.1 (com.github.stfalcon-studio:StfalconImageViewer), which no registry here serves: only what this app calls.
package com.stfalcon.imageviewer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.stfalcon.imageviewer.loader.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A full-screen dialog that pages through images. Each page's ImageView is filled by the caller's
 * {@link ImageLoader}; the viewer opens on the start position, can zoom (pinch, double tap) and can be dismissed by
 * a vertical swipe or the back key. Build it with {@link Builder}.
 */
public class StfalconImageViewer<T> {

    private static final String TAG = "StfalconImageViewer";

    private final Context context;
    private final List<T> images;
    private final ImageLoader<T> imageLoader;
    private final int backgroundColor;
    private final boolean hideStatusBar;
    private final boolean zoomingAllowed;
    private final boolean swipeToDismissAllowed;
    private int currentPosition;
    private Dialog dialog;

    protected StfalconImageViewer(Builder<T> builder) {
        this.context = builder.context;
        this.images = new ArrayList<>(builder.images);
        this.imageLoader = builder.imageLoader;
        this.backgroundColor = builder.backgroundColor;
        this.hideStatusBar = builder.hideStatusBar;
        this.zoomingAllowed = builder.zoomingAllowed;
        this.swipeToDismissAllowed = builder.swipeToDismissAllowed;
        this.currentPosition = clampPosition(builder.startPosition);
    }

    private int clampPosition(int position) {
        if (images.isEmpty()) {
            return 0;
        }
        return Math.max(0, Math.min(images.size() - 1, position));
    }

    /** Opens the viewer; with no images it logs a warning and shows nothing. */
    public void show() {
        show(true);
    }

    public void show(boolean animate) {
        if (images.isEmpty()) {
            Log.w(TAG, "Images list cannot be empty! Viewer ignored.");
            return;
        }
        if (dialog == null) {
            dialog = createDialog(animate);
        }
        dialog.show();
    }

    private Dialog createDialog(boolean animate) {
        int theme = hideStatusBar
                ? android.R.style.Theme_Black_NoTitleBar_Fullscreen
                : android.R.style.Theme_Black_NoTitleBar;
        Dialog result = new Dialog(context, theme);
        ImageViewerView<T> viewerView = new ImageViewerView<>(context, images, imageLoader, currentPosition, backgroundColor,
                zoomingAllowed, swipeToDismissAllowed);
        viewerView.setOnDismissRequest(this::dismiss);
        viewerView.setOnPageChange(position -> currentPosition = position);
        result.setContentView(viewerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = result.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (hideStatusBar) {
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            if (animate) {
                window.setWindowAnimations(android.R.style.Animation_Dialog);
            }
        }
        return result;
    }

    /** Closes the viewer. */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** Index of the image shown now. */
    public int currentPosition() {
        return currentPosition;
    }

    /**
     * Collects the images, the loader and the options of a viewer. One builder can open several viewers, for
     * example with a different start position each time.
     */
    public static class Builder<T> {

        private final Context context;
        private final List<T> images;
        private final ImageLoader<T> imageLoader;
        private int startPosition = 0;
        private int backgroundColor = Color.BLACK;
        private boolean hideStatusBar = true;
        private boolean zoomingAllowed = true;
        private boolean swipeToDismissAllowed = true;

        public Builder(Context context, T[] images, ImageLoader<T> imageLoader) {
            this(context, images == null ? Collections.<T>emptyList() : Arrays.asList(images), imageLoader);
        }

        public Builder(Context context, List<T> images, ImageLoader<T> imageLoader) {
            this.context = context;
            this.images = images == null ? Collections.<T>emptyList() : images;
            this.imageLoader = imageLoader;
        }

        /** Index of the image the viewer opens on. */
        public Builder<T> withStartPosition(int position) {
            this.startPosition = position;
            return this;
        }

        public Builder<T> withBackgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder<T> withHiddenStatusBar(boolean value) {
            this.hideStatusBar = value;
            return this;
        }

        public Builder<T> allowZooming(boolean value) {
            this.zoomingAllowed = value;
            return this;
        }

        public Builder<T> allowSwipeToDismiss(boolean value) {
            this.swipeToDismissAllowed = value;
            return this;
        }

        public StfalconImageViewer<T> build() {
            return new StfalconImageViewer<>(this);
        }

        /** Builds a viewer and shows it. */
        public StfalconImageViewer<T> show() {
            return show(true);
        }

        public StfalconImageViewer<T> show(boolean animate) {
            StfalconImageViewer<T> viewer = build();
            viewer.show(animate);
            return viewer;
        }
    }
}
