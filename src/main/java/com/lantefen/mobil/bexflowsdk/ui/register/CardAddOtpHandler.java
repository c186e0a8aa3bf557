/*
 * Runs the one-time-code step of adding a card: sendOtp verifies the typed code, resendOtp
 * reissues the stored card-add start request for a new code, and a verified code leads to a card
 * list refresh before the activity closes. The ticket path and token start from the CardAddData
 * given to the constructor and are replaced on every successful resend, so each verify call
 * targets the latest ticket. A verified code reaches loadCardList, which fills the FlowSession
 * singleton with cards, profile data, identity type and merchant profile, then finishes the
 * activity with RESULT_OK.
 */
package com.lantefen.mobil.bexflowsdk.ui.register;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.lantefen.mobil.bexflowsdk.R;
import com.lantefen.mobil.bexflowsdk.enums.IdentityType;
import com.lantefen.mobil.bexflowsdk.enums.OtpSendType;
import com.lantefen.mobil.bexflowsdk.api.ApiClient;
import com.lantefen.mobil.bexflowsdk.api.BexCallback;
import com.lantefen.mobil.bexflowsdk.n.bexdomain.card.CardAddData;
import com.lantefen.mobil.bexflowsdk.n.bexdomain.error.FlowError;
import com.lantefen.mobil.bexflowsdk.api.bexrequests.CardAddStartRequest;
import com.lantefen.mobil.bexflowsdk.api.bexrequests.CardListRequest;
import com.lantefen.mobil.bexflowsdk.api.bexrequests.OtpVerifyRequest;
import com.lantefen.mobil.bexflowsdk.api.bexresponses.CardAddResponse;
import com.lantefen.mobil.bexflowsdk.api.bexresponses.CardAddVerifyResponse;
import com.lantefen.mobil.bexflowsdk.api.bexresponses.CardListResponse;
import com.lantefen.mobil.bexflowsdk.ui.ac.FlowSession;
import com.lantefen.mobil.bexflowsdk.ui.ac.OB;
import com.google.android.material.textfield.TextInputLayout;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@EqualsAndHashCode(callSuper = true)
public class CardAddOtpHandler extends OtpScreen {
    /**
     * Kept so resendOtp can send the same request again; the constructor marks it as a retry.
     */
    private CardAddStartRequest cardAddStartRequest;
    /**
     * Path and token of the current card-add ticket; both feed the verify call and are overwritten
     * together in resendOtp.
     */
    private String card_add_ticket_path;
    private String card_add_ticket_token;

    /**
     * Only the reply of the initial CardAddData goes to OtpScreen; its path and token are kept
     * here.
     */
    public CardAddOtpHandler(OB activity, AppCompatTextView wrnmsgtxt, AppCompatTextView timertxt, TextInputLayout txtinpOtpValue, AppCompatEditText appedtOtpValue, AppCompatTextView bankNoTxt, AppCompatTextView bankTxt, AppCompatButton appbtnSend, Toolbar tlbr, CardAddData cardInitResponse, CardAddStartRequest cardAddStartRequest) {
        super(activity, wrnmsgtxt, timertxt, txtinpOtpValue, appedtOtpValue, bankNoTxt, bankTxt, appbtnSend, tlbr, cardInitResponse.getReply());
        this.setCardAddStartRequest(cardAddStartRequest);
        // Set once on the stored request object, so every resend goes out with retry set, and the
        // caller's own request object is changed too.
        getCardAddStartRequest().setRetry(true);
        this.setCard_add_ticket_path(cardInitResponse.getPath());
        this.setCard_add_ticket_token(cardInitResponse.getToken());
    }

    @Override
    public void sendOtp() {
        // The code is read from otpInput at call time; the verify path is formatted from the
        // session ticket and the current card_add_ticket_path.
        OtpVerifyRequest otpVerifyRequest = new OtpVerifyRequest(otpInput.getText().toString());
        ApiClient.getService().requestCardVerify(otpVerifyRequest, FlowSession.getInstance().getToken(), card_add_ticket_token, activity.getString(R.string.bxflow_cav_p, FlowSession.getInstance().getTicket(), card_add_ticket_path), activity.getString(R.string.bxflow_param_name_verify)).enqueue(new BexCallback<CardAddVerifyResponse>(activity) {
            @Override
            public void onError(FlowError flowError) {
                activity.hideLoading();
                // The third argument is true only when the status equals one of the two status
                // strings compared here; any other status, or a null one, gives false.
                showErrorDialogDetailed(flowError.getStatus(), flowError.getError(), activity.getString(R.string.bxflow_error_otp_retry_finished).equals(flowError.getStatus()) || activity.getString(R.string.bxflow_error_otp_already_approved).equals(flowError.getStatus()));
            }

            @Override
            public void onSuccess(CardAddVerifyResponse cardAddVerifyResponse) {
                // Loading is not hidden here; both callbacks in loadCardList hide it.
                loadCardList(cardAddVerifyResponse);
            }
        });
    }

    @Override
    public void resendOtp() {
        // Resends the stored request with the session token; the path is formatted from the
        // session ticket alone, since no card-add ticket applies yet.
        ApiClient.getService().requestCardAddStart(cardAddStartRequest, FlowSession.getInstance().getToken(), activity.getString(R.string.bxflow_ca_p, FlowSession.getInstance().getTicket()), activity.getString(R.string.bxflow_param_name_card)).enqueue(new BexCallback<CardAddResponse>(activity) {
            @Override
            public void onError(FlowError flowError) {
                activity.hideLoading();
                showErrorDialogDetailed(flowError.getStatus(), flowError.getError(), false);
            }

            @Override
            public void onSuccess(CardAddResponse cardAddResponse) {
                // Replacing path and token before anything else makes the next sendOtp verify
                // against the new ticket.
                card_add_ticket_path = cardAddResponse.getData().getPath();
                card_add_ticket_token = cardAddResponse.getData().getToken();
                // retryCount rises only on a successful resend; failed resends leave it unchanged.
                retryCount++;
                setOtp(cardAddResponse.getData().getReply());
                setMode(OtpSendType.SEND);
                setup();
                activity.hideLoading();
            }
        });
    }

    /**
     * Cards from the verify response are stored first, so the session holds them even if the list
     * request fails.
     */
    private void loadCardList(CardAddVerifyResponse cardAddVerifyResponse) {
        FlowSession.getInstance().setCards(cardAddVerifyResponse.getData().getCards());
        ApiClient.getService().requestCardList(FlowSession.getInstance().getToken(), new CardListRequest(FlowSession.getInstance().getTicket()), activity.getString(R.string.bxflow_uclp, FlowSession.getInstance().getTicket()), activity.getString(R.string.bxflow_param_name_cardList)).enqueue(new BexCallback<CardListResponse>(activity) {
            @Override
            public void onSuccess(CardListResponse cardListData) {
                FlowSession.getInstance().setCards(cardListData.getData().getCards());
                FlowSession.getInstance().setName(cardListData.getData().getUserProfile().getName());
                FlowSession.getInstance().setCitizenId(cardListData.getData().getUserProfile().getCitizenId());
                // Map the profile's citizen type to the session's identity type
                switch (cardListData.getData().getUserProfile().getCitizenType()) {
                    case 1:
                        FlowSession.getInstance().setIdentityType(IdentityType.TURKISH);
                        break;
                    case 2:
                        FlowSession.getInstance().setIdentityType(IdentityType.CUSTOMER);
                        break;
                    default:
                        FlowSession.getInstance().setIdentityType(IdentityType.UNSPECIFIED);
                        break;
                }
                FlowSession.getInstance().setMerchantProfile(cardListData.getData().getMerchantProfile());
                activity.hideLoading();
                // The activity closes only after every session field above has been set.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }

            @Override
            public void onError(FlowError flowError) {
                activity.hideLoading();
                // The list request failing still ends in RESULT_OK once the dialog is dismissed,
                // leaving the session with the cards from the verify response.
                showErrorDialogWithListener(flowError.getError(), new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    }
                });
            }
        });
    }

    @Override
    public String toString() {
        // Prints only the three fields declared in this class, under the prefix CAOH.
        return "CAOH(cardAddStartRequest=" + getCardAddStartRequest() + ", card_add_ticket_path=" + getCard_add_ticket_path() + ", card_add_ticket_token=" + getCard_add_ticket_token() + ")";
    }
}
