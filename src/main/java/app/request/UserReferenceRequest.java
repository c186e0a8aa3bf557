/*
 * Packs a token, a user id and a reference number for Gson. The constructor copies them as given,
 * and each key equals its field name.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

public final class UserReferenceRequest {
    public UserReferenceRequest(String token, String userId, String referenceNo) {
        this.token = token;
        this.userId = userId;
        this.referenceNo = referenceNo;
    }

    @SerializedName("token")
    public String token;

    @SerializedName("userId")
    public String userId;

    @SerializedName("referenceNo")
    public String referenceNo;

}
