package pelriren.masterpass.results;

import java.io.Serializable;

/**
 * A completed purchase: the reference number and the token from the reply's TransactionBody.
 */
public class PurchaseResult implements Serializable {
    public String refNo;
    public String token;

    public String getRefNo() {
        return refNo;
    }

    public String getToken() {
        return token;
    }

    public void setRefNo(String refNo) {
        this.refNo = refNo;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
