package pelriren.masterpass.management;

import app.request.ValueChangeRequest;
import pelriren.masterpass.interfaces.UpdateUserListerner;
import pelriren.masterpass.response.ServiceResult;
import pelriren.masterpass.util.ValueType;

/**
 * Changes the user id (or msisdn) of the wallet account identified by the msisdn; the old value
 * sent is that msisdn. The service confirms the change with a one-time code: the verification
 * reply is kept as the pending one and reported through onVerifyUser.
 */
public final class UpdateUserTask implements Runnable {
    public final MasterPassManager manager;
    public final String token;
    public final String newValue;
    public final ValueType valueType;
    public final String referenceNo;
    public final UpdateUserListerner listener;

    public UpdateUserTask(MasterPassManager manager, String token, String newValue, ValueType valueType,
                          String referenceNo, UpdateUserListerner listener) {
        this.manager = manager;
        this.token = token;
        this.newValue = newValue;
        this.valueType = valueType;
        this.referenceNo = referenceNo;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            ValueChangeRequest request = new ValueChangeRequest(token, manager.msisdn, manager.msisdn, newValue,
                    valueType, referenceNo);
            Replies reply = Replies.parse(manager.serviceClient.send(request, ServiceEndpoints.UPDATE_USER));
            if (reply.succeeded()) {
                ServiceResult result = new ServiceResult();
                result.setRefNo(reply.refNo());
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
