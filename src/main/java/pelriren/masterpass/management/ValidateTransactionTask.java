package pelriren.masterpass.management;

import app.request.ValidationCodeRequest;
import pelriren.masterpass.attributes.MasterPassEditText;
import pelriren.masterpass.interfaces.ValidateTransactionListener;
import pelriren.masterpass.results.ValidateTransactionResult;

/**
 * Sends the one-time code the user typed, encrypted like other card data, together with the
 * token of the pending verification reply. A reply asking for yet another verification (e.g. the
 * bank's code) becomes the new pending one and goes to onVerifyUser. Without a pending reply the
 * listener gets E000.
 */
public final class ValidateTransactionTask implements Runnable {
    public final MasterPassManager manager;
    public final MasterPassEditText codeField;
    public final String referenceNo;
    public final ValidateTransactionListener listener;

    public ValidateTransactionTask(MasterPassManager manager, MasterPassEditText codeField, String referenceNo,
                                   ValidateTransactionListener listener) {
        this.manager = manager;
        this.codeField = codeField;
        this.referenceNo = referenceNo;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            String pendingToken = Replies.pendingToken();
            ValidationCodeRequest request = new ValidationCodeRequest(manager.crypto.getEncData(codeField),
                    pendingToken, referenceNo);
            Replies reply = Replies.parse(manager.serviceClient.send(request, ServiceEndpoints.VALIDATE_TRANSACTION));
            if (reply.succeeded()) {
                ValidateTransactionResult result = new ValidateTransactionResult();
                result.setRefNo(reply.refNo());
                result.setToken(reply.transactionBody.getString("Token"));
                listener.onSuccess(result);
            } else if (reply.needsVerification()) {
                listener.onVerifyUser(Replies.keepPending(reply.serviceResponse()));
            } else {
                listener.onServiceError(reply.serviceError());
            }
        } catch (Exception e) {
            listener.onInternalError(Replies.internalError(e));
            e.printStackTrace();
        }
    }
}
