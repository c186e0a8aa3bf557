/*
 * Serializable holder for a reference number, a response code and a description, reachable both as
 * public fields and through getters and setters.
 */
package pelriren.masterpass.response;

import java.io.Serializable;

public class ServiceResult implements Serializable {
    public String refNo;
    public String responseCode;
    public String responseDesc;

    public String getRefNo() {
        return refNo;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseDesc() {
        return responseDesc;
    }

    public void setRefNo(String refNo) {
        this.refNo = refNo;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public void setResponseDesc(String responseDesc) {
        this.responseDesc = responseDesc;
    }
}
