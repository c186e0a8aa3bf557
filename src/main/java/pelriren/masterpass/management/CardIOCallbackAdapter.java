/*
 * Connects a card-scan callback to the payment form. A scanned card number is written into the
 * given card-number field through the manager's text helper. The expiry month and year go to the
 * caller's listener. On either outcome the static MasterPassManager.cardIOAdapter reference is set
 * to null, so the finished adapter is no longer held there.
 */
package pelriren.masterpass.management;

import pelriren.masterpass.attributes.MasterPassEditText;
import pelriren.masterpass.cardIO.CardIOCallback;
import pelriren.masterpass.cardIO.MasterPassCardIOListener;

public final class CardIOCallbackAdapter implements CardIOCallback {
    public final MasterPassEditText cardNumberField;
    public final MasterPassCardIOListener listener;
    public final MasterPassManager manager;

    public CardIOCallbackAdapter(MasterPassManager masterPassManager, MasterPassEditText cardNumberField, MasterPassCardIOListener listener) {
        this.manager = masterPassManager;
        this.cardNumberField = cardNumberField;
        this.listener = listener;
    }

    @Override // pelriren.masterpass.cardIO.CardIOCallback
    public final void onScanned(String cardNumber, String expiryMonth, String expiryYear) {
        // The field is filled before onSuccess is called, so the number is already in the form
        // when the listener runs.
        this.manager.editTextHelper.setText(this.cardNumberField, cardNumber);
        this.listener.onSuccess(expiryMonth, expiryYear);
        MasterPassManager.cardIOAdapter = null;
    }

    @Override // pelriren.masterpass.cardIO.CardIOCallback
    public final void onCancel() {
        this.listener.onCancelled();
        MasterPassManager.cardIOAdapter = null;
    }
}
