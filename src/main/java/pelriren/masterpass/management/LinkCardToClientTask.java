/*
 * Links the user's wallet to this merchant. run sends the token, msisdn and reference number to
 * the link-card path, then sorts the reply three ways: success, a verification request, or a
 * service error. A verification reply is stored as the pending one so a later validateTransaction
 * or resendOtp can use its token.
 */
package pelriren.masterpass.management;

import app.request.TokenMsisdnRequest;
import pelriren.masterpass.interfaces.LinkCardToClientListener;
import pelriren.masterpass.response.ServiceResult;

/**
 * Links the user's wallet to this merchant. The service confirms it with a one-time code: the
 * verification reply is kept as the pending one and reported through onVerifyUser.
 */
public final class LinkCardToClientTask implements Runnable {
    public final MasterPassManager manager;
    public final String token;
    public final String referenceNo;
    public final LinkCardToClientListener listener;

    public LinkCardToClientTask(MasterPassManager manager, String token, String referenceNo,
                                LinkCardToClientListener listener) {
        this.manager = manager;
        this.token = token;
        this.referenceNo = referenceNo;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            TokenMsisdnRequest request = new TokenMsisdnRequest(token, manager.msisdn, referenceNo);
            Replies reply = Replies.parse(manager.serviceClient.send(request, ServiceEndpoints.LINK_CARD_TO_CLIENT));
            if (reply.succeeded()) {
                ServiceResult result = new ServiceResult();
                result.setRefNo(reply.refNo());
                // onSuccess has a default that does nothing, so this result is lost unless the
                // listener overrides it.
                listener.onSuccess(result);
            } else if (reply.needsVerification()) {
                // keepPending writes MasterPassManager.lastServiceResponse before the listener
                // runs. pendingResponse then picks it if its sequence is newer than any kept
                // registration reply.
                listener.onVerifyUser(Replies.keepPending(reply.serviceResponse()));
            } else {
                listener.onServiceError(reply.serviceError());
            }
        } catch (Exception e) {
            // Exceptions thrown by listener callbacks land here too, so a listener may be called
            // twice.
            listener.onInternalError(Replies.internalError(e));
            e.printStackTrace();
        }
    }
}
