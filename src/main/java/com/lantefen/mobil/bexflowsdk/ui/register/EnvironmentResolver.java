/*
 * Validates launch inputs and stores the environment and payment listener in static fields. It
 * then fills the shared FlowSession with the ticket, merchant name and token, and starts the L
 * activity. Other code reads the environment and listener back through the static getters, so
 * launch has to run before those reads return values.
 */
package com.lantefen.mobil.bexflowsdk.ui.register;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.lantefen.mobil.bexflowsdk.R;
import com.lantefen.mobil.bexflowsdk.base.BEXPaymentListener;
import com.lantefen.mobil.bexflowsdk.enums.Environment;
import com.lantefen.mobil.bexflowsdk.ui.ac.FlowSession;
import com.lantefen.mobil.bexflowsdk.ui.ac.L;
import com.lantefen.mobil.bexflowsdk.util.InputUtil;

public class EnvironmentResolver {

    public static Environment environment;
    public static BEXPaymentListener paymentListener;

    public static BEXPaymentListener getPaymentListener() {
        return paymentListener;
    }

    public static void launch(Context context, Environment env, String ticket, String merchantName, String token, BEXPaymentListener paymentListener) {

        // Without a listener there is nowhere to report a failure. So only a toast is shown, and
        // any previously stored environment and listener stay unchanged.
        if (paymentListener == null) {
            Toast.makeText(context, context.getString(R.string.bxflow_error_listener_empty), Toast.LENGTH_SHORT).show();
            return;
        }

        // A null environment defaults to TEST. Both values are stored before the input check so
        // that the failure below can reach the listener through getPaymentListener.
        setEnvironment(env == null ? Environment.TEST : env);
        setPaymentListener(paymentListener);

        // A null or empty ticket, merchant name or token stops the launch. The session is not
        // touched and no activity starts.
        if (InputUtil.isEmptyString(ticket) || InputUtil.isEmptyString(merchantName) || InputUtil.isEmptyString(token)) {
            getPaymentListener().onFailure(
                    context.getString(R.string.bxflow_error_payment_ticket_dead),
                    context.getString(R.string.bxflow_ticket_token_exception));
            return;
        }

        FlowSession.getInstance().reset();
        FlowSession.getInstance().setTicket(ticket);
        FlowSession.getInstance().setMerchantName(merchantName);
        FlowSession.getInstance().setToken(token);

        context.startActivity(new Intent(context, L.class));
    }

    public static void setPaymentListener(BEXPaymentListener paymentListener) {
        EnvironmentResolver.paymentListener = paymentListener;
    }

    public static void setEnvironment(Environment environment) {
        EnvironmentResolver.environment = environment;
    }

    public static Environment getEnvironment() {
        return environment;
    }
}
