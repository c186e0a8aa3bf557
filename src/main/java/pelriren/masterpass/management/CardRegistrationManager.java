package pelriren.masterpass.management;

/**
 * The SDK state a card registration needs: the user's msisdn, the service client, the card data
 * encryption, and the last reply that asked the user to verify (kept for the follow-up step).
 * MasterPassManager extends it, so MasterPassManager.lastResponse is this same field.
 */
public class CardRegistrationManager {
    /** Last verification reply of a card registration or of a completed registration. */
    public static volatile ServiceResponse lastResponse;

    public final String msisdn;
    public final ServiceClient client;
    public final EncryptionHelper encryptionHelper;

    public CardRegistrationManager(String msisdn, ServiceClient client, EncryptionHelper encryptionHelper) {
        this.msisdn = msisdn;
        this.client = client;
        this.encryptionHelper = encryptionHelper;
    }
}
