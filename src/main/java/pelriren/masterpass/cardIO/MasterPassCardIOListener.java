package pelriren.masterpass.cardIO;

/**
 * The app's side of a card scan. The scanned number goes straight into the card number field, so
 * only the expiry reaches the listener.
 */
public interface MasterPassCardIOListener {
    void onSuccess(String expiryMonth, String expiryYear);

    void onCancelled();
}
