package pelriren.masterpass.management;

import app.request.ValidationRequest;
import pelriren.masterpass.interfaces.ResendOtpListener;
import pelriren.masterpass.results.ResendOtpResult;

/**
 * Asks the service to send the pending verification's one-time code again. A reply carrying a
 * new verification token replaces the pending one and also counts as success; without a pending
 * reply the listener gets E000.
 */
public final class ResendOtpTask implements Runnable {
    public final MasterPassManager manager;
    public final String referenceNo;
    public final ResendOtpListener listener;

    public ResendOtpTask(MasterPassManager manager, String referenceNo, ResendOtpListener listener) {
        this.manager = manager;
        this.referenceNo = referenceNo;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            ValidationRequest request = new ValidationRequest(Replies.pendingToken(), manager.msisdn, referenceNo);
            Replies reply = Replies.parse(manager.serviceClient.send(request, ServiceEndpoints.RESEND_OTP));
            ResendOtpResult result = new ResendOtpResult();
            if (reply.succeeded()) {
                result.setRefNo(reply.refNo());
                listener.onSuccess(result);
            } else if (reply.needsVerification()) {
                result.setRefNo(Replies.keepPending(reply.serviceResponse()).getRefNo());
                listener.onSuccess(result);
            } else {
                listener.onServiceError(reply.serviceError());
            }
        } catch (Exception e) {
            listener.onInternalError(Replies.internalError(e));
            e.printStackTrace();
        }
    }
}
