/*
 * Pays with a newly entered card and registers it, or in one configuration hands the entered card
 * back to the caller without contacting the service. run checks, in order, whether registration
 * applies at all (E011), the card number's presence and validity (E002, E003), the CVV (E005,
 * E004) and the expiry (E012). It then takes the hand-back branch if it applies, and finally
 * checks the token (E006). Only after all checks pass does it encrypt the card number, send a
 * CardPaymentRequest to REGISTER_AND_PURCHASE and sort the reply, as the stored-card purchase
 * does, into success, a verification step kept in MasterPassManager.lastServiceResponse, or a
 * service error.
 */
package pelriren.masterpass.management;

import android.widget.CheckBox;

import app.request.CardPaymentRequest;
import app.tls.CardDataException;
import pelriren.masterpass.attributes.MasterPassEditText;
import pelriren.masterpass.data.Card;
import pelriren.masterpass.interfaces.RegisterAndPurchaseListener;
import pelriren.masterpass.response.InternalError;
import pelriren.masterpass.response.ServiceError;
import pelriren.masterpass.response.ServiceResult;
import pelriren.masterpass.results.RegisterAndPurchaseResult;
import pelriren.masterpass.util.ErrorCode;
import pelriren.masterpass.util.MasterPassInfo;

import org.json.JSONObject;

public final class RegisterAndPurchaseTask implements Runnable {
    public final int amount;
    public final String cardholderName;
    public final MasterPassEditText cardNumberField;
    public final MasterPassEditText cvvField;
    public final String currency;
    public final String description;
    public final String extraParam1;
    public final String extraParam2;
    /**
     * The year may be given with four digits or two; it is combined with the month into the YYMM
     * expiry string below.
     */
    public final int expiryMonth;
    public final int expiryYear;
    public final int installments;
    public final MasterPassManager manager;
    public final RegisterAndPurchaseListener registerAndPurchaseListener;
    /**
     * May be null. In that case registration is decided only by whether MasterPassInfo has both a
     * system ID and a system key.
     */
    public final CheckBox registerCheckBox;
    public final String token;
    public final String userId;

    public RegisterAndPurchaseTask(MasterPassManager masterPassManager, CheckBox registerCheckBox, RegisterAndPurchaseListener registerAndPurchaseListener, MasterPassEditText cardNumberField, MasterPassEditText cvvField, int expiryYear, int expiryMonth, String cardholderName, String token, String userId, int amount, String currency, String description, int installments, String extraParam1, String extraParam2) {
        this.manager = masterPassManager;
        this.registerCheckBox = registerCheckBox;
        this.registerAndPurchaseListener = registerAndPurchaseListener;
        this.cardNumberField = cardNumberField;
        this.cvvField = cvvField;
        this.expiryYear = expiryYear;
        this.expiryMonth = expiryMonth;
        this.cardholderName = cardholderName;
        this.token = token;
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
            // The block is entered when the box is checked, or when both the system ID and the
            // system key are set. In every other case the E011 report at the end of the method is
            // used.
            if ((this.registerCheckBox != null && this.registerCheckBox.isChecked()) || (MasterPassInfo.getSystemID() != null && MasterPassInfo.getSystemKey() != null)) {
                // The card number is checked before the CVV, so a missing number is reported as
                // E002 even if the CVV is also wrong.
                if (this.cardNumberField == null || this.cardNumberField.isEmpty()) {
                    InternalError error = new InternalError();
                    error.setErrorCode(ErrorCode.E002.name);
                    error.setErrorDesc(ErrorCode.E002.value);
                    this.registerAndPurchaseListener.onInternalError(error);
                    return;
                } else if (!this.cardNumberField.validate()) {
                    InternalError error = new InternalError();
                    error.setErrorCode(ErrorCode.E003.name);
                    error.setErrorDesc(ErrorCode.E003.value);
                    this.registerAndPurchaseListener.onInternalError(error);
                    return;
                } else {
                    String encCvv = "";
                    // An entered CVV must validate (E005). A missing one is an error only if
                    // MasterPassInfo requires it (E004); otherwise an empty encrypted CVV is sent.
                    if (this.cvvField != null && !this.cvvField.isEmpty()) {
                        if (!this.cvvField.validate()) {
                            InternalError error = new InternalError();
                            error.setErrorCode(ErrorCode.E005.name);
                            error.setErrorDesc(ErrorCode.E005.value);
                            this.registerAndPurchaseListener.onInternalError(error);
                            return;
                        }
                        encCvv = this.manager.crypto.getEncData(this.cvvField);
                    } else if (MasterPassInfo.isCvvRequire()) {
                        InternalError error = new InternalError();
                        error.setErrorCode(ErrorCode.E004.name);
                        error.setErrorDesc(ErrorCode.E004.value);
                        this.registerAndPurchaseListener.onInternalError(error);
                        return;
                    }
                    // Expiry date in YYMM form
                    String year = Integer.toString(this.expiryYear);
                    // Only a four-digit year is shortened. For example, 2027 and month 3 give "27"
                    // + "03" = "2703", and 27 stays "27". A year of another length is used as it
                    // is, so year 5 with month 3 gives "503".
                    if (year.length() == 4) {
                        year = year.substring(2, 4);
                    }
                    String expiry = year + String.format("%02d", Integer.valueOf(this.expiryMonth));
                    // The expiry is checked before the hand-back branch, so an invalid expiry is
                    // reported as E012 even when the card would only be returned.
                    if (!ExpiryValidator.isValidExpiry(expiry)) {
                        InternalError error = new InternalError();
                        error.setErrorCode(ErrorCode.E012.name);
                        error.setErrorDesc(ErrorCode.E012.value);
                        this.registerAndPurchaseListener.onInternalError(error);
                        return;
                    }
                    // Registration not chosen: the entered card is handed back to the caller instead
                    if (this.registerCheckBox != null && !this.registerCheckBox.isChecked() && MasterPassInfo.getSystemID() != null && MasterPassInfo.getSystemKey() != null) {
                        // Handing the card back depends on ExpiryValidator.isAllowed for a fixed
                        // string. When that refuses, E011 is reported and nothing is sent.
                        if (ExpiryValidator.isAllowed("50757263686173655265676973746572")) {
                            RegisterAndPurchaseResult registerAndPurchaseResult = new RegisterAndPurchaseResult();
                            // The false result marks that no registration or payment took place.
                            registerAndPurchaseResult.setResult(false);
                            Card card = new Card();
                            // The card holds the plain number and CVV text read from the fields,
                            // and the month and year exactly as given rather than the YYMM string.
                            card.setCardNumber(this.manager.editTextHelper.getText(this.cardNumberField));
                            card.setExpiryMonth(this.expiryMonth);
                            card.setExpiryYear(this.expiryYear);
                            card.setCvv(this.manager.editTextHelper.getText(this.cvvField));
                            card.setCardholderName(this.cardholderName);
                            registerAndPurchaseResult.setCard(card);
                            this.registerAndPurchaseListener.onSuccess(registerAndPurchaseResult);
                            return;
                        }
                        InternalError error = new InternalError();
                        error.setErrorCode(ErrorCode.E011.name);
                        error.setErrorDesc(ErrorCode.E011.value);
                        this.registerAndPurchaseListener.onInternalError(error);
                        return;
                    }
                    // With a null checkbox and both system values set, the flow skips the
                    // hand-back branch and reaches this point, so the card is registered and
                    // charged.
                    if (this.token != null && !this.token.isEmpty()) {
                        // The card number is encrypted only after it has passed validation, and
                        // the request carries this encrypted value and the YYMM expiry.
                        String encData = this.manager.crypto.getEncData(this.cardNumberField);
                        CardPaymentRequest cardPaymentRequest = new CardPaymentRequest(this.userId, this.manager.msisdn, encData, expiry, Integer.toString(this.amount), this.currency, this.token, this.description, MasterPassInfo.getMacroMerchantId(), this.installments, this.extraParam1, this.extraParam2, this.cardholderName, encCvv, MasterPassInfo.getAdditionalParameters());
                        JSONObject response = new JSONObject(this.manager.serviceClient.send(cardPaymentRequest, ServiceEndpoints.REGISTER_AND_PURCHASE));
                        // Both chains are read before branching, and getJSONObject throws when a
                        // key is missing, so a reply lacking either chain is reported as E000.
                        JSONObject transactionBody = response.getJSONObject("Data").getJSONObject("Body").getJSONObject("Response").getJSONObject("Result").getJSONObject("TransactionBody");
                        JSONObject faultDetail = response.getJSONObject("Data").getJSONObject("Body").getJSONObject("Fault").getJSONObject("Detail").getJSONObject("ServiceFaultDetail");
                        Object outcome;
                        // Only an empty RefNo is rejected here; any other string, including the
                        // text "null", counts as success, and Token must then be present.
                        if (transactionBody.has("RefNo") && !transactionBody.getString("RefNo").equals("")) {
                            RegisterAndPurchaseResult registerAndPurchaseResult = new RegisterAndPurchaseResult();
                            // A true result tells the listener that the card went through the
                            // service and was not just handed back.
                            registerAndPurchaseResult.setResult(true);
                            registerAndPurchaseResult.setRefNo(transactionBody.getString("RefNo"));
                            registerAndPurchaseResult.setToken(transactionBody.getString("Token"));
                            outcome = registerAndPurchaseResult;
                        } else if (faultDetail.has("Token") && !faultDetail.getString("Token").equals("")) {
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
                            // Without a usable RefNo or Token, the fault detail becomes a service
                            // error; RefNo, ResponseCode and ResponseDesc are required.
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
                            // This overwrites any earlier verification reply. The listener sees
                            // only RefNo, ResponseCode and ResponseDesc, while the token and Url3D
                            // values stay in this static field.
                            MasterPassManager.lastServiceResponse = (ServiceResponse) outcome;
                            ServiceResult serviceResult = new ServiceResult();
                            serviceResult.setRefNo(MasterPassManager.lastServiceResponse.getRefNo());
                            serviceResult.setResponseCode(MasterPassManager.lastServiceResponse.getResponseCode());
                            serviceResult.setResponseDesc(MasterPassManager.lastServiceResponse.getResponseDesc());
                            this.registerAndPurchaseListener.onVerifyUser(serviceResult);
                            return;
                        } else if (outcome instanceof RegisterAndPurchaseResult) {
                            this.registerAndPurchaseListener.onSuccess((RegisterAndPurchaseResult) outcome);
                            return;
                        } else if (outcome instanceof ServiceError) {
                            this.registerAndPurchaseListener.onServiceError((ServiceError) outcome);
                            return;
                        } else if (!(outcome instanceof InternalError)) {
                            return;
                        } else {
                            this.registerAndPurchaseListener.onInternalError((InternalError) outcome);
                            return;
                        }
                    }
                    // Reached when every card check passed but the token is null or empty, so
                    // nothing has been sent.
                    InternalError error = new InternalError();
                    error.setErrorCode(ErrorCode.E006.name);
                    error.setErrorDesc(ErrorCode.E006.value);
                    this.registerAndPurchaseListener.onInternalError(error);
                    return;
                }
            }
            // Reached when the checkbox is null or unchecked and the system ID or system key is
            // missing.
            InternalError error = new InternalError();
            error.setErrorCode(ErrorCode.E011.name);
            error.setErrorDesc(ErrorCode.E011.value);
            this.registerAndPurchaseListener.onInternalError(error);
            return;
        } catch (Exception e) {
            // This catches missing JSON keys and encryption failures, and also exceptions thrown
            // by listener callbacks inside the try, so a listener may then receive onInternalError
            // as well.
            InternalError error = new InternalError();
            // A CardDataException keeps its own message under E001. Every other exception is
            // reported with the fixed E000 description.
            if (e instanceof CardDataException) {
                error.setErrorCode(ErrorCode.E001.name);
                error.setErrorDesc(e.getMessage());
            } else {
                error.setErrorCode(ErrorCode.E000.name);
                error.setErrorDesc(ErrorCode.E000.value);
            }
            this.registerAndPurchaseListener.onInternalError(error);
            e.printStackTrace();
            return;
        }
    }
}
