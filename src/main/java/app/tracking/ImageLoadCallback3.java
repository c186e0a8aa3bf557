/*
 * Receives the image downloaded for ImageLoadTask3, casts it to a Bitmap and passes it with the
 * task's stored message data to InboxTracker.checkShowCriteria.
 */
package app.tracking;

import android.graphics.Bitmap;

import sdk.mivetra.net.Response2;

public class ImageLoadCallback3 implements Response2.ResponseListener {
    public final ImageLoadTask3 task;

    public ImageLoadCallback3(ImageLoadTask3 task) {
        this.task = task;
    }

    @Override
    public void onResponse(Object o) {
        Bitmap response = (Bitmap) o;
        InboxTracker.checkShowCriteria(task.name, task.group, task.label, task.activity, task.json, WisTracker.prefs, response);
    }
}
