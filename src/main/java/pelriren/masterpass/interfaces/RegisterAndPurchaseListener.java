package pelriren.masterpass.interfaces;

import pelriren.masterpass.response.InternalError;
import pelriren.masterpass.response.ServiceError;
import pelriren.masterpass.response.ServiceResult;
import pelriren.masterpass.results.RegisterAndPurchaseResult;

/**
 * Outcome of a register-and-pay task. Exactly one method is called, on the thread that runs the
 * task.
 */
public interface RegisterAndPurchaseListener {
    void onInternalError(InternalError internalError);

    void onServiceError(ServiceError serviceError);

    void onSuccess(RegisterAndPurchaseResult result);

    /**
     * The service asks for a one-time code (or the bank's 3D step); the code then goes to
     * MasterPassServices.validateTransaction.
     */
    void onVerifyUser(ServiceResult serviceResult);
}
