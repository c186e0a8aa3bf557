package pelriren.masterpass;

import android.content.Context;
import android.widget.CheckBox;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import pelriren.masterpass.attributes.MasterPassEditText;
import pelriren.masterpass.interfaces.CheckMasterPassListener;
import pelriren.masterpass.interfaces.DeleteCardListener;
import pelriren.masterpass.interfaces.GetCardsListener;
import pelriren.masterpass.interfaces.LinkCardToClientListener;
import pelriren.masterpass.interfaces.PurchaseListener;
import pelriren.masterpass.interfaces.RegisterCardListener;
import pelriren.masterpass.interfaces.ResendOtpListener;
import pelriren.masterpass.interfaces.UpdateUserListerner;
import pelriren.masterpass.interfaces.ValidateTransactionListener;
import pelriren.masterpass.management.CheckMasterPassTask;
import pelriren.masterpass.management.DeleteCardTask;
import pelriren.masterpass.management.GetCardsTask;
import pelriren.masterpass.management.LinkCardToClientTask;
import pelriren.masterpass.management.MasterPassManager;
import pelriren.masterpass.management.PurchaseTask;
import pelriren.masterpass.management.RegisterCardTask;
import pelriren.masterpass.management.ResendOtpTask;
import pelriren.masterpass.management.UpdateUserTask;
import pelriren.masterpass.management.ValidateTransactionTask;
import pelriren.masterpass.util.ValueType;

/**
 * Entry point of the Masterpass SDK for one user, identified by msisdn (e.g. "905321234567").
 * Every call returns at once: its task runs on the SDK's background thread, one task at a time in
 * call order (so a validation follows the call that asked for it), and the listener is called on
 * that thread. MasterPassInfo must hold the service URL before the first call.
 *
 * token is the merchant's Masterpass token for the user, referenceNo the caller's reference
 * number for the call.
 */
public class MasterPassServices {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "MasterPassServices");
        thread.setDaemon(true);
        return thread;
    });

    private final MasterPassManager manager;

    /** context is not needed by the calls; it is taken for the SDK's usual signature. */
    public MasterPassServices(Context context, String msisdn) {
        this.manager = new MasterPassManager(msisdn);
    }

    /** Looks up the user's account; the result's AccountStatus tells whether it exists and is linked. */
    public void checkMasterPass(String token, String referenceNo, CheckMasterPassListener listener) {
        EXECUTOR.execute(new CheckMasterPassTask(manager, token, referenceNo, listener));
    }

    /** Lists the user's wallet cards. */
    public void getCards(String token, String referenceNo, GetCardsListener listener) {
        EXECUTOR.execute(new GetCardsTask(manager, token, referenceNo, listener));
    }

    /** Links the user's wallet to this merchant (confirmed with a one-time code). */
    public void linkCardToClient(String token, String referenceNo, LinkCardToClientListener listener) {
        EXECUTOR.execute(new LinkCardToClientTask(manager, token, referenceNo, listener));
    }

    /** Changes the account's user id or msisdn to newValue (confirmed with a one-time code). */
    public void updateUser(String token, String newValue, ValueType valueType, String referenceNo,
                           UpdateUserListerner listener) {
        EXECUTOR.execute(new UpdateUserTask(manager, token, newValue, valueType, referenceNo, listener));
    }

    /** Deletes the wallet card named accountAliasName. */
    public void deleteCard(String token, String accountAliasName, String referenceNo, DeleteCardListener listener) {
        EXECUTOR.execute(new DeleteCardTask(manager, token, accountAliasName, referenceNo, listener));
    }

    /**
     * Saves a card to the wallet under accountAliasName. The card number and CVV are read from
     * the SDK fields; expiryYear may have two or four digits. agreementBox must be ticked.
     *
     * RegisterCardTask builds AccountCardRequest(merchantId, msisdn, pan, expiry, userToken,
     * cardHolderName, cardAlias, cvc) against that request's parameters (token, ...,
     * accountAliasName, referenceNo, cardHolderName, cvc), so the values go in by the request's
     * meaning: merchantId = token, userToken = accountAliasName, cardHolderName = referenceNo,
     * cardAlias = cardHolderName. Its E006 check therefore looks at the alias.
     */
    public void registerCard(String token, MasterPassEditText cardNumber, int expiryMonth, int expiryYear,
                             String accountAliasName, String referenceNo, String cardHolderName,
                             MasterPassEditText cvv, CheckBox agreementBox, RegisterCardListener listener) {
        EXECUTOR.execute(new RegisterCardTask(manager, agreementBox, listener, cardNumber, cvv, expiryYear,
                expiryMonth, accountAliasName, token, referenceNo, cardHolderName));
    }

    /**
     * Pays amount for orderNo with the wallet card named listAccountName, without a CVV, in one
     * installment-free payment.
     *
     * PurchaseTask builds ListPaymentRequest(userId, msisdn, token, amount, currency, description,
     * ...) against that request's parameters (token, msisdn, listAccountName, amount, orderNo,
     * referenceNo, ...), so the values go in by the request's meaning: userId = token, token =
     * listAccountName, currency = orderNo, description = referenceNo. Its E006 check therefore
     * looks at the card name.
     */
    public void purchase(String token, String listAccountName, int amount, String orderNo, String referenceNo,
                         PurchaseListener listener) {
        EXECUTOR.execute(new PurchaseTask(manager, listAccountName, listener, null, token, amount, orderNo,
                referenceNo, 0, "", ""));
    }

    /** Sends the one-time code in validationCode for the last call that asked for verification. */
    public void validateTransaction(MasterPassEditText validationCode, String referenceNo,
                                    ValidateTransactionListener listener) {
        EXECUTOR.execute(new ValidateTransactionTask(manager, validationCode, referenceNo, listener));
    }

    /** Sends the one-time code of the last call that asked for verification again. */
    public void resendOtp(String referenceNo, ResendOtpListener listener) {
        EXECUTOR.execute(new ResendOtpTask(manager, referenceNo, listener));
    }
}
