package app.util;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Link span to colorize string and capture its click event.
 */
public final class LinkSpan extends ClickableSpan {
    public final OnLinkClickListener listener;
    public final int position;
    public final int colorRes;
    public final boolean underlined;
    public final Context context;

    /**
     * Default ctor to create new link span instance
     * @param listener callback for link click event
     * @param position position of link click
     * @param context local context of application
     * @param colorRes color resource for link color
     * @param underlined whether should link underlined or not
     */
    public LinkSpan(OnLinkClickListener listener, int position, Context context, int colorRes, boolean underlined) {
        this.listener = listener;
        this.position = position;
        this.context = context;
        this.colorRes = colorRes;
        this.underlined = underlined;
    }

    @Override
    public void onClick(View widget) {
        // Reports the clicked view's id with the position fixed at construction.
        listener.onLinkClick(widget.getId(), position);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The getColor overload taking a Theme exists from API 23; older versions need the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ds.setColor(context.getResources().getColor(colorRes, null));
        } else {
            ds.setColor(context.getResources().getColor(colorRes));
        }
        ds.setUnderlineText(underlined);
        // Text is always bold, whatever the underline setting.
        ds.setTypeface(Typeface.DEFAULT_BOLD);
    }
}
