/*
 * Builds and shows the SDK's modal dialogs through AlertDialogBuilder: error and info messages, an
 * agree/dismiss prompt that sends a cancel request to the server, and a contract viewer backed by
 * a WebView. Each method is static and creates a new dialog on every call. The user's choice comes
 * back through a platform listener or one of the two nested callback interfaces. The agreement
 * dialog reads the ticket and token from the FlowSession singleton, so a session must be set up
 * before it is shown.
 */
package com.lantefen.mobil.bexflowsdk.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lantefen.mobil.bexflowsdk.R;
import com.lantefen.mobil.bexflowsdk.api.ApiClient;
import com.lantefen.mobil.bexflowsdk.api.BexCallback;
import com.lantefen.mobil.bexflowsdk.n.bexdomain.ContractData;
import com.lantefen.mobil.bexflowsdk.n.bexdomain.error.FlowError;
import com.lantefen.mobil.bexflowsdk.api.bexrequests.CancelAfterLoginRequest;
import com.lantefen.mobil.bexflowsdk.api.bexresponses.CancelPaymentResponse;
import com.lantefen.mobil.bexflowsdk.ui.ac.FlowActivity;
import com.lantefen.mobil.bexflowsdk.ui.ac.FlowContext;
import com.lantefen.mobil.bexflowsdk.ui.ac.FlowSession;
import com.lantefen.mobil.bexflowsdk.ui.dialog.AlertDialogBuilder;

public class DialogHelper {

    /**
     * Callback for the contract dialog's OK button.
     */
    public interface OkListener {
        void onOk();
    }

    /**
     * The context must be an Activity, because it is cast to check isFinishing. When the activity
     * is finishing, nothing is shown and the dismiss listener is never called.
     */
    public static void showErrorDialog(Context context, String errorMsg, DialogInterface.OnDismissListener listener) {
        if (!((Activity) context).isFinishing()) {
            new AlertDialogBuilder(context).setTitle(R.string.bxflow_error_title).setMessage(errorMsg).setPositiveButton(R.string.bxflow_dialog_ok, null).setOnDismissListener(listener).show();
        }
    }

    /**
     * Not cancelable, so the back key and outside touches do not close it; okListener runs when OK
     * is pressed.
     */
    public static void showConfirmDialog(Context context, String title, String message, DialogInterface.OnClickListener okListener) {
        new AlertDialogBuilder(context).setTitle(title).setMessage(message)
                .setCancelable(false).setPositiveButton(context.getString(R.string.bxflow_dialog_ok), okListener).show();
    }

    /**
     * Same non-cancelable dialog as showConfirmDialog, but OK only closes it, and the caller
     * reacts through the dismiss listener.
     */
    public static void showDialog(Context context, String title, String message, DialogInterface.OnDismissListener listener) {
        new AlertDialogBuilder(context).setTitle(title).setMessage(message)
                .setCancelable(false).setPositiveButton(context.getString(R.string.bxflow_dialog_ok), null).setOnDismissListener(listener).show();
    }

    /**
     * With sessionOpen true, pressing OK finishes the activity; with false, OK only closes the
     * dialog and the activity stays open. As in showErrorDialog, the context must be an Activity,
     * and nothing is shown while it is finishing.
     */
    public static void showErrorAndExit(final Context context, String errorMsg, boolean sessionOpen) {
        if (!((Activity) context).isFinishing()) {
            new AlertDialogBuilder(context).setTitle(R.string.bxflow_error_title).setMessage(errorMsg).setPositiveButton(R.string.bxflow_dialog_ok, (sessionOpen) ? new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ((Activity) context).finish();
                }
            } : null).show();
        }
    }

    /**
     * Agree sends the cancel request and holds back onConfirm until the call returns. Dismiss
     * closes the dialog with no request and no callback. Because the dialog is not cancelable, the
     * user has to pick one of the two buttons.
     */
    public static void showAgreementDialog(final FlowActivity activity, String topMessage, String bottomMessage, final AgreementListener listener) {
        new AlertDialogBuilder(activity).setTitle(topMessage).setMessage(bottomMessage)
                .setCancelable(false).setPositiveButton(activity.getString(R.string.bxflow_dialog_agree), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The cancel goes to the flow's ticket.
                ApiClient.getService().requestCancelAfterLogin(new CancelAfterLoginRequest(FlowSession.getInstance().getTicket(), activity.getString(R.string.bxflow_cncl_card_l)), FlowSession.getInstance().getToken(), FlowSession.getInstance().getTicket(), activity.getString(R.string.bxflow_cp_algn, FlowSession.getInstance().getTicket()), activity.getString(R.string.bxflow_param_name_cancel)).enqueue(new BexCallback<CancelPaymentResponse>(activity) {
                    // Error and success are handled the same way: the loading indicator is hidden
                    // and the listener is called. So onConfirm runs whether or not the cancel
                    // reached the server.
                    @Override
                    public void onError(FlowError error) {
                        activity.hideLoading();
                        listener.onConfirm();
                    }

                    @Override
                    public void onSuccess(CancelPaymentResponse response) {
                        activity.hideLoading();
                        listener.onConfirm();
                    }
                });
            }
        }).setNegativeButton(activity.getString(R.string.bxflow_dialog_dismiss), null).show();
    }

    /**
     * Called once the agreement dialog's cancel request has completed, whether it succeeded or
     * failed.
     */
    public interface AgreementListener {
        void onConfirm();
    }

    /**
     * The type picks both the title and the text. Title: 0 is the terms of service, 1 the
     * commercial communication policy, and any other value the personal data title. Text: 1 is the
     * promotion contract, 2 the kvk information, and any other value the registration contract.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public static void showContractDialog(FlowContext context, int type, ContractData data, final OkListener listener) {
        View contractView = LayoutInflater.from(context).inflate(R.layout.bxflow_dialog_webview, null);
        WebView webView = contractView.findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        // Uses cached content when it is available and goes to the network only otherwise.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.setWebChromeClient(new WebChromeClient());
        // Hardware layer from KitKat on, software layer on older releases.
        webView.setLayerType((Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_SOFTWARE), null);
        // Fully transparent background, so the dialog's own background shows through.
        webView.setBackgroundColor(0x00000000);

        Dialog dialog = new AlertDialogBuilder(context, context.getString(type == 0 ? R.string.bxflow_terms_of_service : type == 1 ? R.string.bxflow_policy_on_commercial_communication : R.string.bxflow_personal_data_title)).setView(contractView).setPositiveButton(R.string.bxflow_dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onOk();
            }
        }).create();

        String contractHtml = type == 0 ? data.getUserRegistrationContract() : type == 1 ? data.getPromotionContract() : type == 2 ? data.getKvkInformation() : data.getUserRegistrationContract();

        // Null or empty HTML is not loaded, but the dialog is still shown with an empty WebView.
        if (!InputUtil.isEmptyString(contractHtml)) {
            // Inline data with a null base URL, decoded as UTF-8 to match the default encoding set
            // above.
            webView.loadDataWithBaseURL(null, contractHtml, "text/html", "UTF-8", null);
        }

        dialog.show();
    }
}
