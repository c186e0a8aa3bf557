package pelriren.masterpass.interfaces;

import pelriren.masterpass.response.InternalError;
import pelriren.masterpass.response.ServiceError;
import pelriren.masterpass.response.ServiceResult;
import pelriren.masterpass.results.RegisterCardResult;

/**
 * Outcome of MasterPassServices.registerCard. Exactly one method is called, on the SDK's
 * background thread.
 */
public interface RegisterCardListener {
    void onInternalError(InternalError internalError);

    void onServiceError(ServiceError serviceError);

    void onSuccess(RegisterCardResult result);

    /**
     * The service asks for a one-time code (or the bank's 3D step); the code then goes to
     * MasterPassServices.validateTransaction.
     */
    void onVerifyUser(ServiceResult serviceResult);
}
