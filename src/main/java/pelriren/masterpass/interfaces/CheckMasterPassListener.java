package pelriren.masterpass.interfaces;

import pelriren.masterpass.response.InternalError;
import pelriren.masterpass.response.ServiceError;
import pelriren.masterpass.results.CheckMasterPassResult;

/**
 * Outcome of MasterPassServices.checkMasterPass. Exactly one method is called, on the SDK's
 * background thread.
 */
public interface CheckMasterPassListener {
    void onInternalError(InternalError internalError);

    void onServiceError(ServiceError serviceError);

    void onSuccess(CheckMasterPassResult result);
}
