package com.lantefen.mobil.bexflowsdk.util;

import android.content.Context;
import android.widget.ImageView;

public class ImageLoader {

    public static ImageLoader instance;

    public ImageLoader() {

    }

    /**
     * Creates the shared instance on the first call and returns that same object afterwards.
     */
    public static ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * The placeholder resource is assigned to three option fields. A null listener is passed as
     * null.
     */
    public void displayImage(Context ctx, String url, ImageView imageView, n0.o.a.b.r.a_2 imageListener, int placeholderRes) {
        n0.o.a.b.c_2.b_2 cBuilder = new n0.o.a.b.c_2.b_2();
        cBuilder.h = true;
        cBuilder.i = true;
        cBuilder.a = placeholderRes;
        cBuilder.b = placeholderRes;
        cBuilder.j = n0.o.a.b.m.d.EXACTLY;
        cBuilder.c = placeholderRes;
        cBuilder.q = new n0.o.a.b.o.b_2(300);
        n0.o.a.b.c_2 options = cBuilder.a();
        n0.o.a.b.d imageLoader = n0.o.a.b.d.c();
        if (imageListener == null) {
            imageLoader.b(url, new n0.o.a.b.q.b_2(imageView), options, null, null);
        } else {
            imageLoader.b(url, new n0.o.a.b.q.b_2(imageView), options, imageListener, null);
        }
    }
}
