package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Window;

import androidx.annotation.NonNull;

import com.valrizo.selrozo.R;

/**
 * Loading overlay dialog with no title and a transparent window background that the user cannot
 * cancel by back press or outside touch. It keeps the context as an Activity so dismiss can skip
 * the call once that activity is going away.
 */
public class LoadingDialog extends Dialog {
    public Activity activity;

    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.LoadingDialogTheme);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.loading_overlay);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // The context must be an Activity, or this cast throws ClassCastException.
        activity = (Activity) context;
    }

    // Dismiss only while the owning activity is still alive
    @Override
    public void dismiss() {
        // Uses isDestroyed on API 17 and later and isFinishing before; a true result blocks the
        // dismiss, and isShowing keeps a dialog that is not on screen from being dismissed again.
        boolean activityReady = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                ? activity.isDestroyed() : activity.isFinishing();

        if (!activityReady && isShowing()) {
            super.dismiss();
        }
    }
}
