package pelriren.masterpass.interfaces;

import pelriren.masterpass.response.InternalError;
import pelriren.masterpass.response.ServiceError;
import pelriren.masterpass.response.ServiceResult;

/**
 * Outcome of MasterPassServices.linkCardToClient. Linking is confirmed with a one-time code, so
 * the expected outcome is onVerifyUser. Exactly one method is called, on the SDK's background
 * thread.
 */
public interface LinkCardToClientListener {
    void onInternalError(InternalError internalError);

    void onServiceError(ServiceError serviceError);

    /**
     * The service asks for a one-time code (or the bank's 3D step); the code then goes to
     * MasterPassServices.validateTransaction.
     */
    void onVerifyUser(ServiceResult serviceResult);

    /**
     * A reply that needed no verification. The app's listener does not take it yet, so by
     * default it is dropped; override it to be told.
     */
    default void onSuccess(ServiceResult result) {
    }
}
