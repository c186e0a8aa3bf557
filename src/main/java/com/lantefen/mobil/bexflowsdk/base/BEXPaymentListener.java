package com.lantefen.mobil.bexflowsdk.base;

/**
 * How a payment flow ends, told to the app that started it: paid, cancelled by the user, or failed
 * with the service's error id and text.
 */
public interface BEXPaymentListener {

    void onSuccess();

    void onCanceled();

    void onFailure(String errorId, String error);
}
