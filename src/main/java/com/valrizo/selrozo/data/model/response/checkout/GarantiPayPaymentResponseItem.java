/*
 * Holds one entry of the list built by GarantiPayPaymentResponse.getPaymentResponses: Android
 * class and package names, an iOS deep link, and the gpid, merchantId and terminalId strings. The
 * default Gson used there fills fields by their exact names, so the JSON keys must match these
 * names, including the capitalisation of iOSDeepLink.
 */
package com.valrizo.selrozo.data.model.response.checkout;

import java.io.Serializable;

public class GarantiPayPaymentResponseItem implements Serializable {

    public String androidClassName;

    public String androidPackageName;

    public String gpid;

    public String merchantId;

    public String terminalId;

    public String iOSDeepLink;

    /**
     * No-argument constructor Gson can call when building each item; every field starts as null.
     */
    public GarantiPayPaymentResponseItem() {
    }

    public String getAndroidClassName() {
        return androidClassName;
    }

    public String getAndroidPackageName() {
        return androidPackageName;
    }

    public String getGpid() {
        return gpid;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public String getiOSDeepLink() {
        return iOSDeepLink;
    }

    public void setAndroidClassName(String androidClassName) {
        this.androidClassName = androidClassName;
    }

    public void setAndroidPackageName(String androidPackageName) {
        this.androidPackageName = androidPackageName;
    }

    public void setGpid(String gpid) {
        this.gpid = gpid;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public void setiOSDeepLink(String iOSDeepLink) {
        this.iOSDeepLink = iOSDeepLink;
    }

}
