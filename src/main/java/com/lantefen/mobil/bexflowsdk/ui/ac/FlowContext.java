package com.lantefen.mobil.bexflowsdk.ui.ac;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.lantefen.mobil.bexflowsdk.n.bexdomain.error.FlowError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Base of the payment flow's screens: a loading indicator over the screen while a call runs, and
 * the end of the flow with an error, handed back as result 2001 with the error's id and text to
 * the screen that opened this one, and so up to the log-in screen, which tells the app.
 */
public abstract class FlowContext extends AppCompatActivity {

    public Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FlowSession.getInstance().setContext(getApplicationContext());
        // The merchant logos and card images are loaded through the image loader, set up once.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        }
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this);
            loadingDialog.setContentView(new ProgressBar(this));
            loadingDialog.setCancelable(false);
            if (loadingDialog.getWindow() != null) {
                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showProgress() {
        showLoading();
    }

    public void hideProgress() {
        hideLoading();
    }

    /** Before the flow ends on a dead ticket: nothing is loading any more. */
    public void b() {
        hideLoading();
    }

    /** Ends the flow with the error. */
    public void a(FlowError error) {
        getIntent().putExtra("errorId", error.getStatus());
        getIntent().putExtra("error", error.getError());
        setResult(2001, getIntent());
        finish();
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        super.onDestroy();
    }
}
