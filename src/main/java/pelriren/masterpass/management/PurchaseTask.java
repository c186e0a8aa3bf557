/*
 * Pays with an already stored card identified by a token, optionally adding an encrypted CVV, and
 * reports the outcome to a PurchaseListener. run first checks the token and CVV locally and
 * reports E006, E005 or E004 without any network call. It then sends a ListPaymentRequest to the
 * PURCHASE endpoint, with the merchant id and additional parameters read from MasterPassInfo. The
 * reply is sorted into a completed purchase, a pending verification step or a service error. A
 * verification reply is also stored in the static MasterPassManager.lastServiceResponse.
 * Exceptions become internal errors.
 */
package pelriren.masterpass.management;

import app.request.ListPaymentRequest;
import app.tls.CardDataException;
import pelriren.masterpass.attributes.MasterPassEditText;
import pelriren.masterpass.interfaces.PurchaseListener;
import pelriren.masterpass.response.InternalError;
import pelriren.masterpass.response.ServiceError;
import pelriren.masterpass.response.ServiceResult;
import pelriren.masterpass.results.PurchaseResult;
import pelriren.masterpass.util.ErrorCode;
import pelriren.masterpass.util.MasterPassInfo;

import org.json.JSONObject;

public final class PurchaseTask implements Runnable {
    /**
     * Sent as its decimal string with no conversion, e.g. 1500 becomes "1500".
     */
    public final int amount;
    /**
     * May be null or empty; whether that is allowed depends on MasterPassInfo.isCvvRequire().
     */
    public final MasterPassEditText cvvField;
    public final String currency;
    public final String description;
    public final String extraParam1;
    public final String extraParam2;
    public final int installments;
    public final PurchaseListener purchaseListener;
    public final String token;
    public final MasterPassManager manager;
    public final String userId;

    public PurchaseTask(MasterPassManager masterPassManager,
                        String token,
                        PurchaseListener purchaseListener,
                        MasterPassEditText cvvField,
                        String userId, int amount,
                        String currency, String description,
                        int installments, String extraParam1, String extraParam2) {
        this.manager = masterPassManager;
        this.token = token;
        this.purchaseListener = purchaseListener;
        this.cvvField = cvvField;
        this.userId = userId;
        this.amount = amount;
        this.currency = currency;
        this.description = description;
        this.installments = installments;
        this.extraParam1 = extraParam1;
        this.extraParam2 = extraParam2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            // A null or empty token skips the request entirely and reaches the E006 report after
            // this block.
            if (this.token != null && !this.token.isEmpty()) {
                String encCvv = "";
                // An entered CVV must validate before it is encrypted (E005). A missing CVV is an
                // error only when MasterPassInfo requires one (E004); otherwise an empty string is
                // sent as the CVV.
                if (this.cvvField != null && !this.cvvField.isEmpty()) {
                    if (!this.cvvField.validate()) {
                        InternalError error = new InternalError();
                        error.setErrorCode(ErrorCode.E005.name);
                        error.setErrorDesc(ErrorCode.E005.value);
                        this.purchaseListener.onInternalError(error);
                        return;
                    }
                    // Only the encrypted form of the CVV is placed in the request.
                    encCvv = this.manager.crypto.getEncData(this.cvvField);
                } else if (MasterPassInfo.isCvvRequire()) {
                    InternalError error = new InternalError();
                    error.setErrorCode(ErrorCode.E004.name);
                    error.setErrorDesc(ErrorCode.E004.value);
                    this.purchaseListener.onInternalError(error);
                    return;
                }
                ListPaymentRequest listPaymentRequest = new ListPaymentRequest(this.userId, this.manager.msisdn, this.token, Integer.toString(this.amount), this.currency, this.description, MasterPassInfo.getMacroMerchantId(), encCvv, MasterPassInfo.getAdditionalParameters(), this.installments, this.extraParam1, this.extraParam2);
                JSONObject response = new JSONObject(this.manager.serviceClient.send(listPaymentRequest, ServiceEndpoints.PURCHASE));
                // Both objects are fetched before branching, and getJSONObject throws on a missing
                // key, so the reply must contain both chains or the catch block reports E000.
                JSONObject transactionBody = response.getJSONObject("Data").getJSONObject("Body").getJSONObject("Response").getJSONObject("Result").getJSONObject("TransactionBody");
                JSONObject faultDetail = response.getJSONObject("Data").getJSONObject("Body").getJSONObject("Fault").getJSONObject("Detail").getJSONObject("ServiceFaultDetail");
                Object outcome;
                // The literal text "null" is treated like an empty RefNo, so a body whose RefNo is
                // "null" is not a success. On success Token is required and throws if absent.
                if (transactionBody.has("RefNo") && !transactionBody.getString("RefNo").equals("null") && !transactionBody.getString("RefNo").equals("")) {
                    PurchaseResult purchaseResult = new PurchaseResult();
                    purchaseResult.setRefNo(transactionBody.getString("RefNo"));
                    purchaseResult.setToken(transactionBody.getString("Token"));
                    outcome = purchaseResult;
                } else if (faultDetail.has("Token") && !faultDetail.getString("Token").equals("null") && !faultDetail.getString("Token").equals("")) {
                    ServiceResponse serviceResponse = new ServiceResponse();
                    serviceResponse.setRefNo(faultDetail.getString("RefNo"));
                    serviceResponse.setToken(faultDetail.getString("Token"));
                    serviceResponse.setResponseCode(faultDetail.getString("ResponseCode"));
                    serviceResponse.setResponseDesc(faultDetail.getString("ResponseDesc"));
                    if (faultDetail.has("Url3D")) {
                        serviceResponse.setUrl3D(faultDetail.getString("Url3D"));
                    }
                    if (faultDetail.has("Url3DSuccess")) {
                        serviceResponse.setUrl3DSuccess(faultDetail.getString("Url3DSuccess"));
                    }
                    if (faultDetail.has("Url3DError")) {
                        serviceResponse.setUrl3DError(faultDetail.getString("Url3DError"));
                    }
                    outcome = serviceResponse;
                } else {
                    // Neither a RefNo nor a Token was usable, so the fault detail is reported as a
                    // service error; its RefNo, ResponseCode and ResponseDesc must exist.
                    ServiceError serviceError = new ServiceError();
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
                if (outcome instanceof ServiceResponse) {
                    // Each verification reply replaces the previous one in this static field. The
                    // listener receives only RefNo, ResponseCode and ResponseDesc, so the token
                    // and Url3D values are reachable only through
                    // MasterPassManager.lastServiceResponse.
                    MasterPassManager.lastServiceResponse = (ServiceResponse) outcome;
                    ServiceResult serviceResult = new ServiceResult();
                    serviceResult.setRefNo(MasterPassManager.lastServiceResponse.getRefNo());
                    serviceResult.setResponseCode(MasterPassManager.lastServiceResponse.getResponseCode());
                    serviceResult.setResponseDesc(MasterPassManager.lastServiceResponse.getResponseDesc());
                    this.purchaseListener.onVerifyUser(serviceResult);
                    return;
                } else if (outcome instanceof PurchaseResult) {
                    this.purchaseListener.onSuccess((PurchaseResult) outcome);
                    return;
                } else if (outcome instanceof ServiceError) {
                    this.purchaseListener.onServiceError((ServiceError) outcome);
                    return;
                } else if (!(outcome instanceof InternalError)) {
                    return;
                } else {
                    this.purchaseListener.onInternalError((InternalError) outcome);
                    return;
                }
            }
            // Reached only when the token was null or empty.
            InternalError error = new InternalError();
            error.setErrorCode(ErrorCode.E006.name);
            error.setErrorDesc(ErrorCode.E006.value);
            this.purchaseListener.onInternalError(error);
        } catch (Exception e) {
            // Any exception is handled here, including missing JSON keys and exceptions thrown by
            // the listener callbacks above. A CardDataException keeps its message under E001;
            // everything else becomes the fixed E000 code and description.
            InternalError error = new InternalError();
            if (e instanceof CardDataException) {
                error.setErrorCode(ErrorCode.E001.name);
                error.setErrorDesc(e.getMessage());
            } else {
                error.setErrorCode(ErrorCode.E000.name);
                error.setErrorDesc(ErrorCode.E000.value);
            }
            this.purchaseListener.onInternalError(error);
            e.printStackTrace();
        }
    }
}
