/*
 * Registers a payment card as a Runnable. run checks the agreement box, the card number, the CVV,
 * the expiry and the user token in that order, and stops at the first failure with one
 * InternalError sent to the listener. Only when every check passes does it RSA-encrypt the card
 * number through the manager's EncryptionHelper and send an AccountCardRequest through the
 * manager's client. It then maps the JSON reply to a success, a pending verification step or a
 * service error. Any exception thrown along the way is reported to the listener as an
 * InternalError.
 */
package pelriren.masterpass.management;

import android.widget.CheckBox;

import app.request.AccountCardRequest;
import app.tls.CardDataException;

import pelriren.masterpass.attributes.MasterPassEditText;
import pelriren.masterpass.interfaces.RegisterCardListener;
import pelriren.masterpass.response.InternalError;
import pelriren.masterpass.response.ServiceError;
import pelriren.masterpass.response.ServiceResult;
import pelriren.masterpass.results.RegisterCardResult;
import pelriren.masterpass.util.ErrorCode;
import pelriren.masterpass.util.MasterPassInfo;

import org.json.JSONObject;

public final class RegisterCardTask implements Runnable {
    public final CardRegistrationManager manager;
    public final CheckBox agreementBox;
    public final RegisterCardListener listener;
    public final MasterPassEditText cardNumberText;
    public final MasterPassEditText cvvText;
    /**
     * Either four digits, which run trims to the last two, or already two digits.
     */
    public final int expiryYear;
    /**
     * Zero-padded to two digits when the expiry string is built.
     */
    public final int expiryMonth;
    public final String userToken;
    public final String merchantId;
    public final String cardHolderName;
    public final String cardAlias;

    public RegisterCardTask(CardRegistrationManager manager, CheckBox agreementBox,
                          RegisterCardListener listener, MasterPassEditText cardNumberText,
                          MasterPassEditText cvvText, int expiryYear, int expiryMonth,
                          String userToken, String merchantId, String cardHolderName,
                          String cardAlias) {
        this.manager = manager;
        this.agreementBox = agreementBox;
        this.listener = listener;
        this.cardNumberText = cardNumberText;
        this.cvvText = cvvText;
        this.expiryYear = expiryYear;
        this.expiryMonth = expiryMonth;
        this.userToken = userToken;
        this.merchantId = merchantId;
        this.cardHolderName = cardHolderName;
        this.cardAlias = cardAlias;
    }

    @Override
    public final void run() {
        try {
            // A null box counts as not agreed, so it fails with E011 just like an unticked one.
            if (agreementBox == null || !agreementBox.isChecked()) {
                InternalError internalError = new InternalError();
                internalError.setErrorCode(ErrorCode.E011.name);
                internalError.setErrorDesc(ErrorCode.E011.value);
                listener.onInternalError(internalError);
                return;
            }

            // validate is only reached for a non-null, non-empty field; an empty field gives E002,
            // and a field that is present but invalid gives E003.
            if (cardNumberText == null || cardNumberText.isEmpty()) {
                InternalError internalError = new InternalError();
                internalError.setErrorCode(ErrorCode.E002.name);
                internalError.setErrorDesc(ErrorCode.E002.value);
                listener.onInternalError(internalError);
                return;
            }
            if (!cardNumberText.validate()) {
                InternalError internalError = new InternalError();
                internalError.setErrorCode(ErrorCode.E003.name);
                internalError.setErrorDesc(ErrorCode.E003.value);
                listener.onInternalError(internalError);
                return;
            }

            // Stays empty when no CVV was entered and none is required, so the request then
            // carries an empty string in the CVV slot.
            String encryptedCvv = "";
            if (cvvText != null && !cvvText.isEmpty()) {
                // An entered CVV is always validated and encrypted, even when it is not required;
                // a missing CVV fails with E004 only when MasterPassInfo requires one.
                if (!cvvText.validate()) {
                    InternalError internalError = new InternalError();
                    internalError.setErrorCode(ErrorCode.E005.name);
                    internalError.setErrorDesc(ErrorCode.E005.value);
                    listener.onInternalError(internalError);
                    return;
                }
                encryptedCvv = manager.encryptionHelper.getEncData(cvvText);
            } else if (MasterPassInfo.isCvvRequire()) {
                InternalError internalError = new InternalError();
                internalError.setErrorCode(ErrorCode.E004.name);
                internalError.setErrorDesc(ErrorCode.E004.value);
                listener.onInternalError(internalError);
                return;
            }

            // Builds the expiry as YYMM. For example, year 2027 and month 4 give "27" + "04" =
            // "2704". A two-digit year such as 27 is kept as it is, and a year of any other length
            // passes through untrimmed.
            String yearStr = String.valueOf(expiryYear);
            String monthStr = String.format("%02d", expiryMonth); // two-digit month, zero-padded
            if (yearStr.length() == 4) {
                yearStr = yearStr.substring(2, 4);
            }

            String expiryDate = yearStr + monthStr;
            if (!ExpiryValidator.isValid(expiryDate)) {
                InternalError internalError = new InternalError();
                internalError.setErrorCode(ErrorCode.E012.name);
                internalError.setErrorDesc(ErrorCode.E012.value);
                listener.onInternalError(internalError);
                return;
            }
            // The token is checked after the expiry, so a request with both a bad expiry and no
            // token reports only E012.
            if (userToken == null || userToken.isEmpty()) {
                InternalError internalError = new InternalError();
                internalError.setErrorCode(ErrorCode.E006.name);
                internalError.setErrorDesc(ErrorCode.E006.value);
                listener.onInternalError(internalError);
                return;
            }

            // The card number is encrypted only here, after all local checks have passed, so no
            // request is sent for input that fails a check.
            String encryptedCardNumber = manager.encryptionHelper.getEncData(cardNumberText);

            AccountCardRequest accountCardRequest = new AccountCardRequest(merchantId,
                    manager.msisdn, encryptedCardNumber, expiryDate, userToken, cardHolderName,
                    cardAlias, encryptedCvv);
            String accountRegistrationResponse = manager.client.send(accountCardRequest, ServiceEndpoints.REGISTER_CARD);

            // Both the Result path and the Fault path are read with getJSONObject before either is
            // inspected, so the reply must contain both. If any level is missing, a JSONException
            // is thrown and the catch reports it as E000.
            JSONObject accountRegistrationJsonObject = new JSONObject(accountRegistrationResponse);
            JSONObject responseTransactionBodyObject = accountRegistrationJsonObject.getJSONObject("Data")
                    .getJSONObject("Body").getJSONObject("Response").getJSONObject("Result")
                    .getJSONObject("TransactionBody");
            JSONObject faultDetailObject = accountRegistrationJsonObject.getJSONObject("Data")
                    .getJSONObject("Body").getJSONObject("Fault").getJSONObject("Detail")
                    .getJSONObject("ServiceFaultDetail");

            Object registerCardBaseResult;
            // Precedence: a non-empty RefNo in the transaction body means success; otherwise a
            // non-empty fault Token means a further verification step; anything else is a service
            // error. In the success branch, Token is read with getString, so it must also be
            // present.
            if (responseTransactionBodyObject.has("RefNo") && !responseTransactionBodyObject.getString("RefNo").equals("")) {
                registerCardBaseResult = new RegisterCardResult();
                RegisterCardResult registerCardResult = (RegisterCardResult) registerCardBaseResult;
                registerCardResult.setRefNo(responseTransactionBodyObject.getString("RefNo"));
                registerCardResult.setToken(responseTransactionBodyObject.getString("Token"));
            } else if (faultDetailObject.has("Token") && !faultDetailObject.getString("Token").equals("")) {
                // RefNo, Token, ResponseCode and ResponseDesc are required here; the three 3D URLs
                // are optional and are left unset when absent.
                registerCardBaseResult = new ServiceResponse();
                ServiceResponse serviceResponse = (ServiceResponse) registerCardBaseResult;
                serviceResponse.setRefNo(faultDetailObject.getString("RefNo"));
                serviceResponse.setToken(faultDetailObject.getString("Token"));
                serviceResponse.setResponseCode(faultDetailObject.getString("ResponseCode"));
                serviceResponse.setResponseDesc(faultDetailObject.getString("ResponseDesc"));

                if (faultDetailObject.has("Url3D")) {
                    serviceResponse.setUrl3D(faultDetailObject.getString("Url3D"));
                }
                if (faultDetailObject.has("Url3DSuccess")) {
                    serviceResponse.setUrl3DSuccess(faultDetailObject.getString("Url3DSuccess"));
                }
                if (faultDetailObject.has("Url3DError")) {
                    serviceResponse.setUrl3DError(faultDetailObject.getString("Url3DError"));
                }
            } else {
                // RefNo, ResponseCode and ResponseDesc must be present; the internal code and
                // message are optional extras.
                registerCardBaseResult = new ServiceError();
                ServiceError serviceError = (ServiceError) registerCardBaseResult;
                serviceError.setRefNo(faultDetailObject.getString("RefNo"));
                serviceError.setResponseCode(faultDetailObject.getString("ResponseCode"));
                serviceError.setResponseDesc(faultDetailObject.getString("ResponseDesc"));

                if (faultDetailObject.has("InternalResponseCode")) {
                    serviceError.setInternalRespCode(faultDetailObject.getString("InternalResponseCode"));
                }
                if (faultDetailObject.has("InternalResponseMessage")) {
                    serviceError.setInternalRespDesc(faultDetailObject.getString("InternalResponseMessage"));
                }
            }

            if (registerCardBaseResult instanceof ServiceResponse) {
                // Stored in a static field on CardRegistrationManager that every task shares, so a
                // later registration replaces this pending response. The listener receives only
                // the RefNo, code and description, not the token or the 3D URLs.
                CardRegistrationManager.lastResponse = (ServiceResponse) registerCardBaseResult;

                ServiceResult serviceResult = new ServiceResult();
                serviceResult.setRefNo(CardRegistrationManager.lastResponse.getRefNo());
                serviceResult.setResponseCode(CardRegistrationManager.lastResponse.getResponseCode());
                serviceResult.setResponseDesc(CardRegistrationManager.lastResponse.getResponseDesc());
                listener.onVerifyUser(serviceResult);
            } else if (registerCardBaseResult instanceof RegisterCardResult) {
                listener.onSuccess((RegisterCardResult) registerCardBaseResult);
            } else if (registerCardBaseResult instanceof ServiceError) {
                listener.onServiceError((ServiceError) registerCardBaseResult);
            } else if (registerCardBaseResult instanceof InternalError) {
                listener.onInternalError((InternalError) registerCardBaseResult);
            }
        } catch (Exception e) {
            InternalError internalError = new InternalError();
            String errorCode = ErrorCode.E000.name;
            String errorDesc = ErrorCode.E000.value;
            // A CardDataException is reported under E001 with its own message; every other
            // exception, including JSON and encryption failures, is reported under the generic
            // E000 description.
            if (e instanceof CardDataException) {
                errorCode = ErrorCode.E001.name;
                errorDesc = e.getMessage();
            }
            internalError.setErrorCode(errorCode);
            internalError.setErrorDesc(errorDesc);
            listener.onInternalError(internalError);
            e.printStackTrace();
        }
    }
}
