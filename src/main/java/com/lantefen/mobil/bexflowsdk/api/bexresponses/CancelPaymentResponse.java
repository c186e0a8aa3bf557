package com.lantefen.mobil.bexflowsdk.api.bexresponses;

/**
 * Reply of a cancelled payment flow.
 */
public class CancelPaymentResponse extends BaseResponse {
}
