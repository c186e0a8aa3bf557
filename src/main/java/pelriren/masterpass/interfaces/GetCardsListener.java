package pelriren.masterpass.interfaces;

import pelriren.masterpass.response.InternalError;
import pelriren.masterpass.response.ServiceError;
import pelriren.masterpass.results.GetCardsResult;

/**
 * Outcome of MasterPassServices.getCards. Exactly one method is called, on the SDK's background
 * thread.
 */
public interface GetCardsListener {
    void onInternalError(InternalError internalError);

    void onServiceError(ServiceError serviceError);

    void onSuccess(GetCardsResult result);
}
