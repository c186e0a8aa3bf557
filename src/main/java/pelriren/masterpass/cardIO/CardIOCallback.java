package pelriren.masterpass.cardIO;

/**
 * Receives the outcome of a card scan: the scanned number and expiry, or a cancel.
 */
public interface CardIOCallback {
    void onScanned(String cardNumber, String expiryMonth, String expiryYear);

    void onCancel();
}
