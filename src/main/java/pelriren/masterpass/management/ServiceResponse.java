package pelriren.masterpass.management;

import java.util.concurrent.atomic.AtomicLong;

/**
 * A reply that asks the user to verify (a one-time code or a bank 3D page), read from the reply's
 * ServiceFaultDetail. Its token is what the follow-up validation or resend sends back. Each
 * instance gets a rising sequence number, so the newest pending one can be told apart when
 * several tasks have kept one.
 */
public class ServiceResponse {
    private static final AtomicLong SEQUENCE = new AtomicLong();

    public final long sequence = SEQUENCE.incrementAndGet();
    public String refNo;
    public String token;
    public String responseCode;
    public String responseDesc;
    public String url3D;
    public String url3DSuccess;
    public String url3DError;

    public String getRefNo() {
        return refNo;
    }

    public String getToken() {
        return token;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseDesc() {
        return responseDesc;
    }

    public String getUrl3D() {
        return url3D;
    }

    public String getUrl3DSuccess() {
        return url3DSuccess;
    }

    public String getUrl3DError() {
        return url3DError;
    }

    public void setRefNo(String refNo) {
        this.refNo = refNo;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public void setResponseDesc(String responseDesc) {
        this.responseDesc = responseDesc;
    }

    public void setUrl3D(String url3D) {
        this.url3D = url3D;
    }

    public void setUrl3DSuccess(String url3DSuccess) {
        this.url3DSuccess = url3DSuccess;
    }

    public void setUrl3DError(String url3DError) {
        this.url3DError = url3DError;
    }
}
