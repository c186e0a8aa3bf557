package pelriren.masterpass.management;

/**
 * The SDK core that every task gets: msisdn, service client, encryption and field access, plus
 * the replies kept between calls. The tasks name the same parts differently (serviceClient,
 * transport and client are one ServiceClient; crypto and encryptionHelper one EncryptionHelper),
 * so each name is a field here.
 */
public class MasterPassManager extends CardRegistrationManager {
    /** Last verification reply of a purchase, register-and-pay, validation, link or user update. */
    public static volatile ServiceResponse lastServiceResponse;

    /** The card scan adapter in progress, if any; the adapter clears it when the scan ends. */
    public static volatile CardIOCallbackAdapter cardIOAdapter;

    public final ServiceClient serviceClient;
    public final ServiceClient transport;
    public final EncryptionHelper crypto;
    public final EditTextHelper editTextHelper;

    public MasterPassManager(String msisdn) {
        this(msisdn, new ServiceClient(), new EncryptionHelper());
    }

    private MasterPassManager(String msisdn, ServiceClient client, EncryptionHelper encryptionHelper) {
        super(msisdn, client, encryptionHelper);
        this.serviceClient = client;
        this.transport = client;
        this.crypto = encryptionHelper;
        this.editTextHelper = new EditTextHelper();
    }

    /**
     * The newest reply still waiting for verification, whichever task kept it; null when there is
     * none. Its token is what validateTransaction and resendOtp send.
     */
    public static ServiceResponse pendingResponse() {
        ServiceResponse registration = lastResponse;
        ServiceResponse other = lastServiceResponse;
        if (registration == null) {
            return other;
        }
        if (other == null) {
            return registration;
        }
        return registration.sequence > other.sequence ? registration : other;
    }
}
