/*
 * A request that decodes the reply bytes into a bitmap in the given config, shrinks it to fit the
 * width and height limits, and hands it to the listener; bytes that cannot be decoded become an
 * error response.
 */
package app.tracking.net.request;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import sdk.mivetra.net.NetworkResponse;
import sdk.mivetra.net.Request;
import sdk.mivetra.net.RequestError;
import sdk.mivetra.net.Response2;

/**
 * Loads a picture. A width or height above 0 bounds the bitmap, keeping its proportions; 0 and 0
 * keep it as it comes.
 */
public class ImageRequest extends Request<Bitmap> {
    public final Response2.ResponseListener listener;
    public final int maxWidth;
    public final int maxHeight;
    public final ImageView.ScaleType scaleType;
    public final Bitmap.Config decodeConfig;

    public ImageRequest(String url, Response2.ResponseListener listener, int maxWidth, int maxHeight,
                        ImageView.ScaleType scaleType, Bitmap.Config decodeConfig, Response2.ErrorListener errorListener) {
        super(0, url, errorListener);
        this.listener = listener;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.scaleType = scaleType;
        this.decodeConfig = decodeConfig;
    }

    @Override
    public Response2<Bitmap> parseNetworkResponse(NetworkResponse response) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = decodeConfig;
        Bitmap bitmap = BitmapFactory.decodeByteArray(response.data, 0, response.data.length, options);
        // decodeByteArray returns null for bytes it cannot read, and that case is reported as an
        // error response, not delivered.
        if (bitmap == null) {
            return Response2.error(new RequestError(response));
        }
        // The width limit is applied first; the height limit is then checked against the already
        // scaled height and, if still exceeded, replaces the factor. Example: 2000x1000 with
        // limits 500 and 200 gives 0.25 from the width, 1000 x 0.25 = 250 > 200, so the factor
        // becomes 200/1000 = 0.2.
        float scale = 1f;
        if (maxWidth > 0 && bitmap.getWidth() > maxWidth) {
            scale = (float) maxWidth / bitmap.getWidth();
        }
        if (maxHeight > 0 && bitmap.getHeight() * scale > maxHeight) {
            scale = (float) maxHeight / bitmap.getHeight();
        }
        // Bitmaps are only ever shrunk: one already inside the limits, or any bitmap when both
        // limits are 0, is returned as decoded. The example above ends at 400x200.
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
        }
        return Response2.success(bitmap);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void deliverResponse(Bitmap response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
