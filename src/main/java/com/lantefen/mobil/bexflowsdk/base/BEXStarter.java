/*
 * Public entry point that starts the flow by passing the context, environment, merchant code,
 * customer number, user token and payment listener unchanged to EnvironmentResolver.launch.
 */
package com.lantefen.mobil.bexflowsdk.base;

import android.content.Context;

import com.lantefen.mobil.bexflowsdk.enums.Environment;
import com.lantefen.mobil.bexflowsdk.ui.register.EnvironmentResolver;

public class BEXStarter {

    public static void startBexFlow(Context context,Environment environment, String merchantCode,String customerNo,String userToken,BEXPaymentListener onBexPaymentListener){
    EnvironmentResolver.launch(context,environment,merchantCode,customerNo,userToken,onBexPaymentListener);
    }
}
