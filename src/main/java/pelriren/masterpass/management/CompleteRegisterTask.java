/*
 * Completes a card registration by sending the user, phone number, card data and the token from
 * the last stored service response to the complete-register endpoint. It then sorts the JSON reply
 * into one of three outcomes: a registration result, a pending user verification, or a service
 * error. Each outcome goes to a matching listener callback. A pending verification is also stored
 * in the static MasterPassManager.lastResponse, so a later request picks up its token. Any
 * exception becomes an internal error with an error code.
 */
package pelriren.masterpass.management;

import app.request.CardAliasRequest;
import app.tls.CardDataException;
import pelriren.masterpass.interfaces.CompleteRegisterListener;
import pelriren.masterpass.response.InternalError;
import pelriren.masterpass.response.ServiceError;
import pelriren.masterpass.response.ServiceResult;
import pelriren.masterpass.results.CompleteRegisterResult;
import pelriren.masterpass.util.ErrorCode;

import org.json.JSONObject;

public final class CompleteRegisterTask implements Runnable {

    /**
     * Provides the msisdn and the transport that run uses to send the request.
     */
    public final MasterPassManager client;

    public final String userId;

    public final String cardNumber;

    public final String expiryDate;

    public final CompleteRegisterListener listener;

    /**
     * Only stores the arguments; nothing is checked or sent until run is called, on whatever
     * thread executes this Runnable.
     */
    public CompleteRegisterTask(
            MasterPassManager client,
            String userId,
            String cardNumber,
            String expiryDate,
            CompleteRegisterListener listener) {
        this.client = client;
        this.userId = userId;
        this.cardNumber = cardNumber;
        this.expiryDate = expiryDate;
        this.listener = listener;
    }

    /**
     * Sends the complete-register request and reports a success, a pending
     * user verification, a service error or an internal error to the listener.
     */
    @Override
    public final void run() {
        final CardAliasRequest request;
        final String responseString;
        final JSONObject responseObject;
        final JSONObject transactionBody;
        final JSONObject serviceErrorDetail;
        final Object baseResponseObject;
        final ServiceResponse lastResponse;
        final ServiceResult result;

        try {
            // MasterPassManager.lastResponse must already hold a response here; if it is null,
            // getToken throws and the catch reports code E000.
            request = new CardAliasRequest(
                    this.userId,
                    this.client.msisdn,
                    MasterPassManager.lastResponse.getToken(),
                    this.cardNumber,
                    this.expiryDate);

            responseString = this.client.transport.send(
                    request,
                    ServiceEndpoints.COMPLETE_REGISTER);

            responseObject =
                    new JSONObject(responseString);

            // Both this path and the fault path below are read before either is tested, so the
            // reply must contain both; if either object is absent, org.json throws and the task
            // ends in the E000 internal error.
            transactionBody =
                    responseObject
                            .getJSONObject("Data")
                            .getJSONObject("Body")
                            .getJSONObject("Response")
                            .getJSONObject("Result")
                            .getJSONObject("TransactionBody");

            serviceErrorDetail =
                    responseObject
                            .getJSONObject("Data")
                            .getJSONObject("Body")
                            .getJSONObject("Fault")
                            .getJSONObject("Detail")
                            .getJSONObject("ServiceFaultDetail");

            // The literal text "null" counts as no value, so a body of {"RefNo":"null"} skips
            // success and falls through to the fault checks.
            if (transactionBody.has("RefNo") &&
                    !transactionBody.getString("RefNo").equals("null") &&
                    !transactionBody.getString("RefNo").equals("")) {
                // Token is read unguarded here, so a reply with a RefNo but no Token ends in the
                // E000 internal error instead of a success.
                baseResponseObject = new CompleteRegisterResult();
                ((CompleteRegisterResult) baseResponseObject).setRefNo(
                        transactionBody.getString("RefNo")
                );
                ((CompleteRegisterResult) baseResponseObject).setToken(
                        transactionBody.getString("Token")
                );
            } else if (serviceErrorDetail.has("Token") &&
                    !serviceErrorDetail.getString("Token").equals("null") &&
                    !serviceErrorDetail.getString("Token").equals("")) {
                baseResponseObject = new ServiceResponse();
                ((ServiceResponse) baseResponseObject).setRefNo(
                        serviceErrorDetail.getString("RefNo")
                );
                ((ServiceResponse) baseResponseObject).setToken(
                        serviceErrorDetail.getString("Token")
                );
                ((ServiceResponse) baseResponseObject).setResponseCode(
                        serviceErrorDetail.getString("ResponseCode")
                );
                ((ServiceResponse) baseResponseObject).setResponseDesc(
                        serviceErrorDetail.getString("ResponseDesc")
                );
                if (serviceErrorDetail.has("Url3D")) {
                    ((ServiceResponse) baseResponseObject).setUrl3D(
                            serviceErrorDetail.getString("Url3D")
                    );
                }
                if (serviceErrorDetail.has("Url3DSuccess")) {
                    ((ServiceResponse) baseResponseObject).setUrl3DSuccess(
                            serviceErrorDetail.getString("Url3DSuccess")
                    );
                }
                if (serviceErrorDetail.has("Url3DError")) {
                    ((ServiceResponse) baseResponseObject).setUrl3DError(
                            serviceErrorDetail.getString("Url3DError")
                    );
                }
            } else {
                // With neither a RefNo nor a Token, the fault is a plain service error; RefNo,
                // ResponseCode and ResponseDesc must exist, while the internal code and message
                // are optional.
                baseResponseObject = new ServiceError();
                ((ServiceError) baseResponseObject).setRefNo(
                        serviceErrorDetail.getString("RefNo")
                );
                ((ServiceError) baseResponseObject).setResponseCode(
                        serviceErrorDetail.getString("ResponseCode")
                );
                ((ServiceError) baseResponseObject).setResponseDesc(
                        serviceErrorDetail.getString("ResponseDesc")
                );
                if (serviceErrorDetail.has("InternalResponseCode")) {
                    ((ServiceError) baseResponseObject).setInternalRespCode(
                            serviceErrorDetail.getString("InternalResponseCode")
                    );
                }
                if (serviceErrorDetail.has("InternalResponseMessage")) {
                    ((ServiceError) baseResponseObject).setInternalRespDesc(
                            serviceErrorDetail.getString("InternalResponseMessage")
                    );
                }
            }

            // The order of these instanceof tests decides which single callback fires for the
            // object built above.
            if (baseResponseObject instanceof ServiceResponse) {
                // Replacing the shared response lets the next request send this response's token.
                MasterPassManager.lastResponse = lastResponse =
                        (ServiceResponse) baseResponseObject;

                // Only the reference number, code and description go to the listener; the token
                // and 3D URLs stay in lastResponse.
                result = new ServiceResult();
                result.setRefNo(lastResponse.getRefNo());
                result.setResponseCode(lastResponse.getResponseCode());
                result.setResponseDesc(lastResponse.getResponseDesc());

                this.listener.onVerifyUser(result);
            } else if (baseResponseObject instanceof CompleteRegisterResult) {
                this.listener.onSuccess(
                        (CompleteRegisterResult) baseResponseObject
                );
            } else {
                // Listener calls sit inside the try, so an exception thrown by a callback is also
                // reported through onInternalError.
                this.listener.onServiceError(
                        (ServiceError) baseResponseObject
                );
            }
        } catch (final Exception exception) {
            final InternalError error = new InternalError();

            // Only a CardDataException passes its own message to the listener; every other
            // exception gets the fixed E000 description.
            if (exception instanceof CardDataException) {
                error.setErrorCode(ErrorCode.E001.name);
                error.setErrorDesc(exception.getMessage());
            } else {
                error.setErrorCode(ErrorCode.E000.name);
                error.setErrorDesc(ErrorCode.E000.value);
            }

            this.listener.onInternalError(error);

            // The stack trace is printed only after the listener has been told.
            exception.printStackTrace();
        }
    }

}
