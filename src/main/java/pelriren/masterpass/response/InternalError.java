package pelriren.masterpass.response;

import java.io.Serializable;

/**
 * An error found by the SDK itself (a local check or a failed request), reported with one of the
 * util.ErrorCode codes and its text.
 */
public class InternalError implements Serializable {
    public String errorCode;
    public String errorDesc;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }
}
