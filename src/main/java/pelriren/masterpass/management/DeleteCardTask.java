/*
 * Deletes one wallet card by its alias: run builds an AccountConfigRequest from the token, the
 * manager's msisdn, the alias and the reference number, posts it to the delete-card path and
 * reports one outcome to the listener.
 */
package pelriren.masterpass.management;

import app.request.AccountConfigRequest;
import pelriren.masterpass.interfaces.DeleteCardListener;
import pelriren.masterpass.results.DeleteCardResult;

/**
 * Deletes the wallet card with the given alias name.
 */
public final class DeleteCardTask implements Runnable {
    public final MasterPassManager manager;
    public final String token;
    public final String accountAliasName;
    public final String referenceNo;
    public final DeleteCardListener listener;

    public DeleteCardTask(MasterPassManager manager, String token, String accountAliasName, String referenceNo,
                          DeleteCardListener listener) {
        this.manager = manager;
        this.token = token;
        this.accountAliasName = accountAliasName;
        this.referenceNo = referenceNo;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            AccountConfigRequest request = new AccountConfigRequest(token, manager.msisdn, accountAliasName, referenceNo);
            // Replies.parse throws when either the Response or the Fault branch is missing, and
            // that lands in the catch as E000.
            Replies reply = Replies.parse(manager.serviceClient.send(request, ServiceEndpoints.DELETE_CARD));
            // Success needs a non-empty RefNo that is not the text "null"; every other reply, even
            // one carrying a verification token, is reported as a service error.
            if (reply.succeeded()) {
                DeleteCardResult result = new DeleteCardResult();
                result.setRefNo(reply.refNo());
                listener.onSuccess(result);
            } else {
                listener.onServiceError(reply.serviceError());
            }
        } catch (Exception e) {
            // A CardDataException becomes E001 with its message; any other failure, such as a
            // network error or an unset URL, becomes E000.
            listener.onInternalError(Replies.internalError(e));
            e.printStackTrace();
        }
    }
}
