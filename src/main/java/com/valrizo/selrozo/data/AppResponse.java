package com.valrizo.selrozo.data;

/**
 * The envelope of every backend reply: whether the call succeeded and its data, or, when it did
 * not, the error code that the interceptors check and the message shown to the user.
 */
public class AppResponse<T> {
    private boolean successful;
    private T data;
    private String errorCode;
    private String errorDetail = "";

    public boolean getSuccessful() {
        return successful;
    }

    public void setSuccessful(boolean successful) {
        this.successful = successful;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public void setErrorDetail(String errorDetail) {
        this.errorDetail = errorDetail;
    }
}
