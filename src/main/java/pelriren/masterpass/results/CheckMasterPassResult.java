package pelriren.masterpass.results;

import java.io.Serializable;

/**
 * A user's account check: the reference number and the AccountStatus flag string (e.g. "0111001")
 * from the reply's TransactionBody.
 */
public class CheckMasterPassResult implements Serializable {
    public String refNo;
    public String accountStatus;

    public String getRefNo() {
        return refNo;
    }

    public String getAccountStatus() {
        return accountStatus;
    }

    public void setRefNo(String refNo) {
        this.refNo = refNo;
    }

    public void setAccountStatus(String accountStatus) {
        this.accountStatus = accountStatus;
    }
}
