/*
 * Lists each service operation with its path. ServiceClient.send appends the path to the base URL.
 */
package pelriren.masterpass.management;

/**
 * The service operations, each with its path under MasterPassInfo.getUrl().
 */
public enum ServiceEndpoints {
    CHECK_MASTERPASS("/check-masterpass"),
    GET_CARDS("/cards"),
    REGISTER_CARD("/register-card"),
    COMPLETE_REGISTER("/complete-registration"),
    PURCHASE("/purchase"),
    REGISTER_AND_PURCHASE("/register-and-purchase"),
    DELETE_CARD("/delete-card"),
    LINK_CARD_TO_CLIENT("/link-card"),
    UPDATE_USER("/update-user"),
    VALIDATE_TRANSACTION("/validate-transaction"),
    RESEND_OTP("/resend-otp");

    /**
     * The path is added unchanged, so a base URL ending in /api gives /api/cards for GET_CARDS.
     */
    public final String path;

    ServiceEndpoints(String path) {
        this.path = path;
    }
}
