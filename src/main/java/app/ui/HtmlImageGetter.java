package app.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrizo.selrozo.common.BaseApplication;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Image getter for Html.fromHtml: each returned drawable starts empty, is filled when its image
 * arrives, and sizes itself to the text view's width.
 */
public class HtmlImageGetter implements Html.ImageGetter {

    public Picasso picasso;

    public TextView textView;

    public HtmlImageGetter(@NonNull Picasso picasso, @NonNull TextView textView) {
        this.picasso = picasso;
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        // An empty or null source gets no drawable, so no image is drawn for that tag.
        if (TextUtils.isEmpty(source))
            return null;

        Log.d(HtmlImageGetter.class.getName(), "Start loading url " + source);

        ScalingDrawable drawable = new ScalingDrawable();
        // RequestCreator.into(Target) does the steps this method used to spell out with Picasso's
        // package-private members: with nothing to load it cancels pending work and shows the
        // placeholder; otherwise it serves from the memory cache when possible (a hit sets the
        // image before the drawable is returned, so this path needs no later redraw), and else
        // shows the placeholder and enqueues a target action.
        picasso.load(source.trim()).into(drawable);

        return drawable;
    }

    public class ScalingDrawable extends BitmapDrawable implements Target {

        public ScalingDrawable() {
            // Uses the application's resources, not the text view's context, for density.
            super(BaseApplication.instance.getResources());
        }

        public Drawable image;

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            setImage(errorDrawable);
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            setImage(new BitmapDrawable(BaseApplication.instance.getResources(), bitmap));
        }

        /**
         * Scales the image to the full text view width and keeps its aspect ratio. For example, a
         * 400x200 image (ratio 2.0) in a 1000 px wide view gets bounds of 1000x500. Images
         * narrower than the view are scaled up too.
         */
        public final void updateBounds() {
            float ratio = ((float) image.getIntrinsicWidth()) / ((float) (image.getIntrinsicHeight()));
            int width = Math.min(textView.getWidth(), image.getIntrinsicWidth());
            int height = (int) (textView.getWidth() / ratio);

            // Width is 0 until the view is laid out, so nothing happens before layout. The bounds
            // test stops a loop: setText redraws, and draw calls updateBounds again.
            if (width > 0 && (getBounds().right != textView.getWidth() || getBounds().bottom != height)) {
                width = textView.getWidth();
                height = (int) (width / ratio);

                setBounds(0, 0, width, height);
                image.setBounds(0, 0, width, height);

                // update text view
                textView.setText(textView.getText());
            }
        }

        public void setImage(@Nullable Drawable drawable) {
            if (drawable != null) {
                image = drawable;
                updateBounds();
            }
        }

        /**
         * The placeholder is ignored. setImage keeps the current image on null, so this leaves the
         * drawable unchanged.
         */
        public void onPrepareLoad(Drawable placeHolderDrawable) {
            setImage((Drawable) null);
        }

        @Override
        public void draw(Canvas canvas) {
            // Nothing is drawn until an image is set. Bounds are rechecked on every draw because
            // the view width can change after the image arrives.
            if (image != null) {
                updateBounds();
                image.draw(canvas);
            }
        }
    }
}
