package app.ui;

import android.content.DialogInterface;
import android.widget.ImageView;

/**
 * Writes into the static ProductPreviewHelper.touchRect, so the most recently shown dialog's
 * bounds win.
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final ImageView imageView;

    // Records the image's on-screen bounds once the dialog is shown
    @Override
    public final void onShow(DialogInterface dialogInterface) {
        imageView.getGlobalVisibleRect(ProductPreviewHelper.touchRect);
    }

    public DialogShowListener(ImageView imageView) {
        this.imageView = imageView;
    }
}
