/*
 * Asks the service about a user's account, identified by user id, the manager's msisdn and a
 * session token, and reports the outcome to the listener. run builds a UserReferenceRequest and
 * sends it through the manager's service client to the CHECK_MASTERPASS endpoint. It then reads
 * two nested JSON objects from the reply, the transaction body and the fault detail. A non-empty
 * RefNo in the body becomes onSuccess, anything else becomes onServiceError built from the fault
 * detail, and every exception becomes onInternalError.
 */
package pelriren.masterpass.management;

import app.request.UserReferenceRequest;
import app.tls.CardDataException;
import pelriren.masterpass.interfaces.CheckMasterPassListener;
import pelriren.masterpass.response.InternalError;
import pelriren.masterpass.response.ServiceError;
import pelriren.masterpass.results.CheckMasterPassResult;
import pelriren.masterpass.util.ErrorCode;

import org.json.JSONObject;

public final class CheckMasterPassTask implements Runnable {
    public final CheckMasterPassListener checkMasterPassListener;
    public final MasterPassManager manager;
    public final String sessionToken;
    public final String userId;

    public CheckMasterPassTask(MasterPassManager masterPassManager, String userId, String sessionToken, CheckMasterPassListener checkMasterPassListener) {
        this.manager = masterPassManager;
        this.userId = userId;
        this.sessionToken = sessionToken;
        this.checkMasterPassListener = checkMasterPassListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Listener methods are called directly on whichever thread runs this task.
        try {
            UserReferenceRequest userReferenceRequest = new UserReferenceRequest(this.userId, this.manager.msisdn, this.sessionToken);
            JSONObject response = new JSONObject(this.manager.serviceClient.send(userReferenceRequest, ServiceEndpoints.CHECK_MASTERPASS));
            // Both paths are read before any branch with getJSONObject, which throws when a key is
            // absent. A reply lacking either the Response chain or the Fault chain therefore ends
            // in the catch block as E000.
            JSONObject transactionBody = response.getJSONObject("Data").getJSONObject("Body").getJSONObject("Response").getJSONObject("Result").getJSONObject("TransactionBody");
            JSONObject faultDetail = response.getJSONObject("Data").getJSONObject("Body").getJSONObject("Fault").getJSONObject("Detail").getJSONObject("ServiceFaultDetail");
            Object outcome;
            // A RefNo that is present but empty counts as failure and falls through to the fault
            // detail. On success AccountStatus is required, and if it is missing the exception
            // path is taken.
            if (transactionBody.has("RefNo") && !transactionBody.getString("RefNo").equals("")) {
                CheckMasterPassResult checkMasterPassResult = new CheckMasterPassResult();
                checkMasterPassResult.setRefNo(transactionBody.getString("RefNo"));
                checkMasterPassResult.setAccountStatus(transactionBody.getString("AccountStatus"));
                outcome = checkMasterPassResult;
            } else {
                ServiceError serviceError = new ServiceError();
                // RefNo, ResponseCode and ResponseDesc are mandatory here; the two internal fields
                // below are copied only when present.
                serviceError.setRefNo(faultDetail.getString("RefNo"));
                serviceError.setResponseCode(faultDetail.getString("ResponseCode"));
                serviceError.setResponseDesc(faultDetail.getString("ResponseDesc"));
                if (faultDetail.has("InternalResponseCode")) {
                    serviceError.setInternalRespCode(faultDetail.getString("InternalResponseCode"));
                }
                if (faultDetail.has("InternalResponseMessage")) {
                    serviceError.setInternalRespDesc(faultDetail.getString("InternalResponseMessage"));
                }
                outcome = serviceError;
            }
            if (outcome instanceof CheckMasterPassResult) {
                this.checkMasterPassListener.onSuccess((CheckMasterPassResult) outcome);
            } else {
                this.checkMasterPassListener.onServiceError((ServiceError) outcome);
            }
        } catch (Exception e) {
            // Listener calls sit inside the try, so an exception thrown by onSuccess or
            // onServiceError also lands here, and the listener then receives onInternalError as
            // well.
            InternalError internalError = new InternalError();
            // A CardDataException keeps its own message under code E001. Every other exception is
            // reported with the fixed E000 code and description, so its message reaches only the
            // printed stack trace.
            if (e instanceof CardDataException) {
                internalError.setErrorCode(ErrorCode.E001.name);
                internalError.setErrorDesc(e.getMessage());
            } else {
                internalError.setErrorCode(ErrorCode.E000.name);
                internalError.setErrorDesc(ErrorCode.E000.value);
            }
            this.checkMasterPassListener.onInternalError(internalError);
            e.printStackTrace();
        }
    }
}
