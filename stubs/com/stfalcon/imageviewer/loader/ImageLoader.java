// Stand-in for StfalconImageViewer 1.0.1 (com.github.stfalcon-studio:StfalconImageViewer), which no registry here serves: only what this app calls.
package com.stfalcon.imageviewer.loader;

import android.widget.ImageView;

/** Puts one image of the viewer into its ImageView (for example with Picasso or Glide). */
public interface ImageLoader<T> {
    void loadImage(ImageView imageView, T image);
}
