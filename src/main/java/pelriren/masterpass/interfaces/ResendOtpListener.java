package pelriren.masterpass.interfaces;

import pelriren.masterpass.response.InternalError;
import pelriren.masterpass.response.ServiceError;
import pelriren.masterpass.results.ResendOtpResult;

/**
 * Outcome of MasterPassServices.resendOtp. Exactly one method is called, on the SDK's background
 * thread.
 */
public interface ResendOtpListener {
    void onInternalError(InternalError internalError);

    void onServiceError(ServiceError serviceError);

    void onSuccess(ResendOtpResult result);
}
