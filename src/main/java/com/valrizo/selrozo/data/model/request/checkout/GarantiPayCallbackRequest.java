/*
 * Holds the two strings of a Garanti Pay callback, the path data and the payment id, each
 * reachable through its public field or an accessor pair.
 */
package com.valrizo.selrozo.data.model.request.checkout;

public class GarantiPayCallbackRequest {
    public String pathData;

    public String paymentId;

    public String getPathData() {
        return pathData;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public void setPathData(String pathData) {
        this.pathData = pathData;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }
}
