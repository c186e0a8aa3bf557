/*
 * A dialog that renders a given HTML string in a WebView. The constructor sets up the window and
 * stores the content, onCreate binds the WebView through ButterKnife and loads the content, and
 * onDetachedFromWindow unbinds. It closes on back or on the close icon wired in the binding class,
 * but not on touches outside it.
 */
package com.valrizo.selrozo.custom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valrizo.selrozo.R;

public class MasterpassAgreementDialog extends Dialog {

    public Unbinder unbinder;
    public String content;

    @BindView(R.id.webview)
    public WebView webview;

    public MasterpassAgreementDialog(@NonNull Context context, String content) {
        super(context, R.style.LoadingDialogTheme);
        this.content = content;
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_masterpass_agreement_dialog);


        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(true);
        // Touches outside do nothing; only back or the close icon end the dialog.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);

        // With a null base URL the page loads as about:blank, so relative links and resources in
        // content do not resolve against any site.
        webview.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unbinder.unbind();
    }
}
