/*
 * Serializable holder for a single reference number, with a getter and a setter.
 */
package pelriren.masterpass.results;

import java.io.Serializable;

public class ResendOtpResult implements Serializable {

    public String refNo;

    public String getRefNo() {
        return refNo;
    }

    public void setRefNo(String refNo) {
        this.refNo = refNo;
    }
}
