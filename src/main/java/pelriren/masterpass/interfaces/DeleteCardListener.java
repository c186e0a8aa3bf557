package pelriren.masterpass.interfaces;

import pelriren.masterpass.response.InternalError;
import pelriren.masterpass.response.ServiceError;
import pelriren.masterpass.results.DeleteCardResult;

/**
 * Outcome of MasterPassServices.deleteCard. Exactly one method is called, on the SDK's
 * background thread.
 */
public interface DeleteCardListener {
    void onInternalError(InternalError internalError);

    void onServiceError(ServiceError serviceError);

    void onSuccess(DeleteCardResult result);
}
