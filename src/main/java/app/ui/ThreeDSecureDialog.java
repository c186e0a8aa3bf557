/*
 * Full-screen dialog hosting a WebView for a 3-D Secure page, sharing the app's API session with
 * that WebView. The constructor copies the persisted SESSION cookie into the WebView cookie store
 * for baseUrl. ThreeDSecureWebClient treats navigation under baseUrl as the end of the flow,
 * reports success and closes the dialog. Otherwise only the close icon or the back button dismiss
 * it.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.valrizo.selrozo.R;

import java.util.ArrayList;

import okhttp3.Cookie;

import timber.log.Timber;
import app.network.ServiceFactory;

public class ThreeDSecureDialog extends Dialog {

    public Context context;
    public WebView webView;
    public boolean completed = false;
    public ResultListener listener;

    public ThreeDSecureDialog(@NonNull Context context, ResultListener listener) {
        super(context, R.style.LoadingDialogTheme);
        this.context = context;
        // The no-title feature has to be requested before setContentView, or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.layout_three_d_dialog);
        this.listener = listener;
        webView = findViewById(R.id.wv_3d_secure);

        ImageView ivClose = findViewById(R.id.ivClose);
        ivClose.setOnClickListener(v -> dismiss());

        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        String session = "";
        // Scans the persisted cookies; if several are named SESSION, the last one read wins.
        ArrayList<Cookie> cookies = (ArrayList<Cookie>) (new SharedPrefsCookiePersistor(this.context)).loadAll();
        for (Cookie cookie : cookies) {
            if (cookie.name().equals("SESSION")) {
                session = cookie.value();
            }
        }

        CookieSyncManager.createInstance(webView.getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        // accept third-party cookies in the web view
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }
        // Sets SESSION for baseUrl so that requests from the web pages to the API carry the same
        // session as the app's HTTP client.
        String cookieStr = "SESSION=" + session;
        cookieManager.setCookie(ServiceFactory.baseUrl, cookieStr);
        CookieSyncManager.getInstance().sync();

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        // The dialog is not cancelable, but onBackPressed is overridden to dismiss, so back still
        // closes it without a cancel event.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onBackPressed() {
        dismiss();
    }

    public class ThreeDSecureWebClient extends WebViewClient {

        public ThreeDSecureWebClient() {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Timber.d("Page Finished: %s", url);
            // Once the flow has reached baseUrl, any later non-blank page is replaced by
            // about:blank.
            if (ThreeDSecureDialog.this.completed && !url.equals("about:blank")) {
                view.loadUrl("about:blank");
            }

            // Success is reported when a page under baseUrl finishes loading, for example a
            // redirect back to the API.
            if (url.contains(ServiceFactory.baseUrl)) {
                ThreeDSecureDialog.this.listener.onSuccess();
                dismiss();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Marks completion as soon as navigation reaches baseUrl, before that page loads.
            if (url.contains(ServiceFactory.baseUrl)) {
                ThreeDSecureDialog.this.completed = true;
            }
        }
    }

    public interface ResultListener {
        void onSuccess();
    }
}
