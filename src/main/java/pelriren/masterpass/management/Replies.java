package pelriren.masterpass.management;

import org.json.JSONException;
import org.json.JSONObject;

import app.tls.CardDataException;
import pelriren.masterpass.response.InternalError;
import pelriren.masterpass.response.ServiceError;
import pelriren.masterpass.response.ServiceResult;
import pelriren.masterpass.util.ErrorCode;

/**
 * Reading a service reply, shared by GetCardsTask, DeleteCardTask, LinkCardToClientTask,
 * UpdateUserTask, ValidateTransactionTask and ResendOtpTask. The shape is the one the other tasks
 * read: Data.Body.Response.Result.TransactionBody for success and
 * Data.Body.Fault.Detail.ServiceFaultDetail for verification requests and errors; both must be
 * present or the reply counts as unreadable (E000).
 */
final class Replies {
    final JSONObject transactionBody;
    final JSONObject faultDetail;

    private Replies(JSONObject transactionBody, JSONObject faultDetail) {
        this.transactionBody = transactionBody;
        this.faultDetail = faultDetail;
    }

    static Replies parse(String replyText) throws JSONException {
        JSONObject body = new JSONObject(replyText).getJSONObject("Data").getJSONObject("Body");
        return new Replies(
                body.getJSONObject("Response").getJSONObject("Result").getJSONObject("TransactionBody"),
                body.getJSONObject("Fault").getJSONObject("Detail").getJSONObject("ServiceFaultDetail"));
    }

    /** A non-empty TransactionBody.RefNo (the text "null" counts as empty): the call succeeded. */
    boolean succeeded() throws JSONException {
        return present(transactionBody, "RefNo");
    }

    /** A non-empty ServiceFaultDetail.Token: the user has to verify. */
    boolean needsVerification() throws JSONException {
        return present(faultDetail, "Token");
    }

    String refNo() throws JSONException {
        return transactionBody.getString("RefNo");
    }

    ServiceResponse serviceResponse() throws JSONException {
        ServiceResponse response = new ServiceResponse();
        response.setRefNo(faultDetail.getString("RefNo"));
        response.setToken(faultDetail.getString("Token"));
        response.setResponseCode(faultDetail.getString("ResponseCode"));
        response.setResponseDesc(faultDetail.getString("ResponseDesc"));
        if (faultDetail.has("Url3D")) {
            response.setUrl3D(faultDetail.getString("Url3D"));
        }
        if (faultDetail.has("Url3DSuccess")) {
            response.setUrl3DSuccess(faultDetail.getString("Url3DSuccess"));
        }
        if (faultDetail.has("Url3DError")) {
            response.setUrl3DError(faultDetail.getString("Url3DError"));
        }
        return response;
    }

    ServiceError serviceError() throws JSONException {
        ServiceError error = new ServiceError();
        error.setRefNo(faultDetail.getString("RefNo"));
        error.setResponseCode(faultDetail.getString("ResponseCode"));
        error.setResponseDesc(faultDetail.getString("ResponseDesc"));
        if (faultDetail.has("InternalResponseCode")) {
            error.setInternalRespCode(faultDetail.getString("InternalResponseCode"));
        }
        if (faultDetail.has("InternalResponseMessage")) {
            error.setInternalRespDesc(faultDetail.getString("InternalResponseMessage"));
        }
        return error;
    }

    /**
     * Keeps the verification reply as the pending one and returns what the listener gets: its
     * RefNo, code and description.
     */
    static ServiceResult keepPending(ServiceResponse response) {
        MasterPassManager.lastServiceResponse = response;
        ServiceResult result = new ServiceResult();
        result.setRefNo(response.getRefNo());
        result.setResponseCode(response.getResponseCode());
        result.setResponseDesc(response.getResponseDesc());
        return result;
    }

    /** The pending verification token; throws (reported as E000) when there is none. */
    static String pendingToken() {
        ServiceResponse pending = MasterPassManager.pendingResponse();
        if (pending == null) {
            throw new IllegalStateException("No reply is waiting for verification");
        }
        return pending.getToken();
    }

    /** E001 with the message for card data errors, E000 with its fixed text for the rest. */
    static InternalError internalError(Exception e) {
        InternalError error = new InternalError();
        if (e instanceof CardDataException) {
            error.setErrorCode(ErrorCode.E001.name);
            error.setErrorDesc(e.getMessage());
        } else {
            error.setErrorCode(ErrorCode.E000.name);
            error.setErrorDesc(ErrorCode.E000.value);
        }
        return error;
    }

    private static boolean present(JSONObject object, String key) throws JSONException {
        if (!object.has(key)) {
            return false;
        }
        String value = object.getString(key);
        return !value.isEmpty() && !value.equals("null");
    }
}
