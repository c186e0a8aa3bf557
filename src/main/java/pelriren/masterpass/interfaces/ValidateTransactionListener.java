package pelriren.masterpass.interfaces;

import pelriren.masterpass.response.InternalError;
import pelriren.masterpass.response.ServiceError;
import pelriren.masterpass.response.ServiceResult;
import pelriren.masterpass.results.ValidateTransactionResult;

/**
 * Outcome of MasterPassServices.validateTransaction. onVerifyUser means a further code is needed
 * (for example the bank's). Exactly one method is called, on the SDK's background thread.
 */
public interface ValidateTransactionListener {
    void onInternalError(InternalError internalError);

    void onServiceError(ServiceError serviceError);

    void onSuccess(ValidateTransactionResult result);

    /**
     * The service asks for a one-time code (or the bank's 3D step); the code then goes to
     * MasterPassServices.validateTransaction.
     */
    void onVerifyUser(ServiceResult serviceResult);
}
