/*
 * Holds one error reply as plain strings: each getter returns what the matching setter last
 * stored, and a field never set stays null, which is how the two optional internal values look
 * when the reply lacks them. Being Serializable, the whole error can be passed on as one object
 * with Java serialization.
 */
package pelriren.masterpass.response;

import java.io.Serializable;

/**
 * An error reply from the Masterpass service, read from the reply's ServiceFaultDetail: RefNo,
 * ResponseCode and ResponseDesc, plus the optional InternalResponseCode and
 * InternalResponseMessage.
 */
public class ServiceError implements Serializable {
    public String refNo;
    public String responseCode;
    public String responseDesc;
    /**
     * Null unless the reply carried an InternalResponseCode; check before use.
     */
    public String internalRespCode;
    public String internalRespDesc;

    public String getRefNo() {
        return refNo;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseDesc() {
        return responseDesc;
    }

    public String getInternalRespCode() {
        return internalRespCode;
    }

    public String getInternalRespDesc() {
        return internalRespDesc;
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

    public void setInternalRespCode(String internalRespCode) {
        this.internalRespCode = internalRespCode;
    }

    public void setInternalRespDesc(String internalRespDesc) {
        this.internalRespDesc = internalRespDesc;
    }
}
