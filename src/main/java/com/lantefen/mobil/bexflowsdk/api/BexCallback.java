/*
 * Turns the outcome of a Retrofit call into onSuccess, onError or, for three error codes, a
 * dialog. onResponse accepts only a successful response whose body result is "ok". Any other 2xx
 * body becomes a generic error, and everything else goes to handleErrorResponse.
 * handleErrorResponse converts the error body to ErrorResponse through the shared ApiClient
 * Retrofit and either shows a dialog or calls onError. onFailure maps transport exceptions to
 * localized messages. Subclasses supply onSuccess and onError, and the constructor's context
 * supplies every message string.
 */
package com.lantefen.mobil.bexflowsdk.api;

import android.content.Context;
import android.content.DialogInterface;

import com.lantefen.mobil.bexflowsdk.R;
import com.lantefen.mobil.bexflowsdk.n.bexdomain.error.FlowError;
import com.lantefen.mobil.bexflowsdk.api.bexresponses.BaseResponse;
import com.lantefen.mobil.bexflowsdk.api.bexresponses.ErrorResponse;
import com.lantefen.mobil.bexflowsdk.ui.ac.FlowContext;
import com.lantefen.mobil.bexflowsdk.ui.dialog.AlertDialogBuilder;

import java.lang.annotation.Annotation;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

public abstract class BexCallback<T extends BaseResponse> implements Callback<T> {

    /**
     * Used for every string resource, as the dialog's context, and cast to FlowContext when the
     * dialog's OK button is pressed.
     */
    public Context context;

    public BexCallback(Context context) {
        this.context = context;
    }

    /**
     * Returns the given callback's context; the dialog listener calls it with BexCallback.this.
     */
    public static Context getContext(BexCallback callback) {
        return callback.context;
    }

    private void handleErrorResponse(Response<T> call) {
        // The converter comes from the shared Retrofit instance in ApiClient, so error bodies go
        // through the same converter factories as successful bodies.
        Converter<ResponseBody, ErrorResponse> errorConverter =
                ApiClient.getRetrofit().responseBodyConverter(ErrorResponse.class, new Annotation[0]);

        try {
            // Any exception from here on falls into the catch below and becomes the generic error,
            // e.g. a NullPointerException when response is null or when the parameter map is null.
            ErrorResponse errorResponse = errorConverter.convert(call.errorBody());
            // Zaman asimi ve gecersiz ticket hatalarinda akis kapatilir
            if (context.getString(R.string.bxflow_error_payment_timeout).equals(errorResponse.getCode())
                    || context.getString(R.string.bxflow_error_payment_ticket_dead).equals(errorResponse.getCode())
                    || context.getString(R.string.bxflow_error_payment_ticket_invalid).equals(errorResponse.getCode())) {
                // For these codes onError is not called; pressing OK calls b() and then a(...) on
                // the context cast to FlowContext, with the FlowError's third argument set to
                // true. Both casts fail unless the context is a FlowContext.
                AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(context);
                dialogBuilder.setTitle(R.string.bxflow_error_title)
                        .setMessage(errorResponse.getDescription())
                        .setPositiveButton(R.string.bxflow_dialog_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Context baseContext = getContext(BexCallback.this);
                                ((FlowContext) baseContext).b();
                                Context baseContext1 = getContext(BexCallback.this);
                                ((FlowContext) baseContext1).a(new FlowError(errorResponse.getCode(), errorResponse.getDescription(), true));
                            }
                        }).show();

            } else {
                // The third argument comes from the parameters entry keyed by the
                // bxflow_vpos_error string: false when that entry is absent, otherwise the entry
                // cast to boolean.
                FlowError flowError = new FlowError(errorResponse.getCode(), errorResponse.getDescription(), (errorResponse.getParameters().get(context.getString(R.string.bxflow_vpos_error)) == null ? false : (boolean) errorResponse.getParameters().get(context.getString(R.string.bxflow_vpos_error))));
                onError(flowError);
            }
        } catch (Exception exp) {
            // Same generic "XXX" code, general network message and false flag that onResponse uses
            // for a 2xx body whose result is not "ok".
            FlowError exception = new FlowError("XXX", context.getString(R.string.bxflow_general_network_exception), false);
            onError(exception);
        }
    }

    public abstract void onSuccess(T body);

    public abstract void onError(FlowError flowError);

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // Both java.util.concurrent.TimeoutException and java.net socket timeouts match the
        // timeout branch.
        if (t instanceof ConnectException) {
            // Unlike the response paths, transport failures build FlowError from the message
            // alone, with no code or flag.
            FlowError flowError = new FlowError(context.getString(R.string.bxflow_no_connection));
            onError(flowError);
        } else if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
            FlowError flowError = new FlowError(context.getString(R.string.bxflow_timeout_exception));
            onError(flowError);
        } else {
            FlowError flowError = new FlowError(context.getString(R.string.bxflow_general_network_exception));
            onError(flowError);
        }
    }


    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // A 2xx response whose result is not "ok" ends as the generic "XXX" error. A null response, or a
        // 2xx with no body, goes to handleErrorResponse.
        BaseResponse body = response == null ? null : response.body();
        if (body != null && response.isSuccessful()) {
            if ("ok".equals(body.getResult())) {
                onSuccess((T) body);
            } else {
                onError(new FlowError("XXX", context.getString(R.string.bxflow_general_network_exception), false));
            }
        } else {
            handleErrorResponse(response);
        }
    }
}
