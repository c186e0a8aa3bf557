package pelriren.masterpass.results;

import java.io.Serializable;

/**
 * A deleted card: the reference number from the reply's TransactionBody.
 */
public class DeleteCardResult implements Serializable {
    public String refNo;

    public String getRefNo() {
        return refNo;
    }

    public void setRefNo(String refNo) {
        this.refNo = refNo;
    }
}
