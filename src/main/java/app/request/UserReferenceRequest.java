package app.request;

import n0.j.c.d0.b_2;

/**
 * Stores the three arguments unchanged; nothing is checked or trimmed.
 */
public final class UserReferenceRequest {
    public UserReferenceRequest(String token, String userId, String referenceNo) {
        this.token = token;
        this.userId = userId;
        this.referenceNo = referenceNo;
    }

    @b_2("token")
    public String token;

    @b_2("userId")
    public String userId;

    @b_2("referenceNo")
    public String referenceNo;

}
