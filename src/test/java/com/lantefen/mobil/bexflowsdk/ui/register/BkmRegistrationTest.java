/*
 * Drives the SDK's sign-up path for a user with no BKM Express account, against the StandInBackend
 * rule. The setup matches the payment tests: the app fetches the checkout's token, the SDK is
 * pointed at the backend and started, and the returned L is kept. One test goes through the
 * account step, the card step with its installment dialog, and the one-time code. After the bank
 * declines, it checks that the payment screen lists the new card. The other test calls the
 * registration service directly and round-trips the step it returns through Java serialization.
 */
package com.lantefen.mobil.bexflowsdk.ui.register;

import static com.lantefen.mobil.bexflowsdk.SdkScreens.dialogMessage;
import static com.lantefen.mobil.bexflowsdk.SdkScreens.returnResult;
import static com.lantefen.mobil.bexflowsdk.SdkScreens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.lantefen.mobil.bexflowsdk.R;
import com.lantefen.mobil.bexflowsdk.SdkScreens;
import com.lantefen.mobil.bexflowsdk.api.ApiClient;
import com.lantefen.mobil.bexflowsdk.api.bexdomain.register.BaseData;
import com.lantefen.mobil.bexflowsdk.api.bexrequests.RegisterRequest;
import com.lantefen.mobil.bexflowsdk.n.bexdomain.card.CardInfo;
import com.lantefen.mobil.bexflowsdk.ui.ac.FlowActivity;
import com.lantefen.mobil.bexflowsdk.ui.ac.FlowSession;
import com.lantefen.mobil.bexflowsdk.ui.ac.L;
import com.lantefen.mobil.bexflowsdk.ui.ac.OB;
import com.lantefen.mobil.bexflowsdk.ui.ac.RegisterActivity;
import com.valrizo.selrozo.data.model.request.checkout.GarantiPayBKMPaymentRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import app.checkout.CheckoutRepository;
import app.host.HostedApplication;
import app.host.StandInBackend;
import app.util.AppUtils;

/**
 * Paying with BKM Express without an account: the SDK opens one with its first card, confirmed
 * with a one-time code; when the bank declines the payment the account stays, and the payment
 * screen offers the new card.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedApplication.class, qualifiers = "tr-rTR")
public class BkmRegistrationTest {
    /**
     * Each test gets its own backend. The setup takes its checkout, and the code step reads the
     * sent code from it.
     */
    @Rule
    public final StandInBackend stand = new StandInBackend();
    /**
     * Opens the SDK screens and waits for the ones they start; close() in the teardown ends them.
     */
    private final SdkScreens sdk = new SdkScreens();
    /**
     * The screen sdk.start returned. The first test registers from it, and the second reads a
     * string resource through it.
     */
    private L login;

    @Before
    public void startWithTheCheckoutsToken() {
        // The token call and the pointAt-before-start order are the same as in the payment tests:
        // the checkout must exist first, and the port must be set before the SDK makes its first
        // request.
        long checkoutId = stand.checkoutToPay();
        GarantiPayBKMPaymentRequest request = new GarantiPayBKMPaymentRequest();
        request.setPaymentType("BKM");
        String token = AppUtils.<com.valrizo.selrozo.data.model.response.checkout.BkmTokenResponse>applySchedulers(
                CheckoutRepository.getInstance().getCheckoutService().getBkmToken(checkoutId, request)).blockingGet().getToken();
        SdkScreens.pointAt(stand.backend.port());
        login = sdk.start(token);
    }

    @After
    public void closeTheScreens() {
        sdk.close();
    }

    /**
     * Looks the field up under the given view, not the whole window, so the same ids can be typed
     * into whichever step is current.
     */
    private static void type(View screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    @Test
    public void newAccountKeepsItsCardWhenTheBankDeclinesAndThePaymentScreenOffersIt() {
        login.findViewById(R.id.appbtn_register).performClick();
        RegisterActivity register = sdk.opened(login, RegisterActivity.class);
        // Waits until the account step's phone field is inflated before any field is typed.
        settle(() -> register.findViewById(R.id.appedt_phone) != null);
        View account = register.findViewById(R.id.register_frame);
        type(account, R.id.appedt_user_name, "mehmet.demir@example.com");
        type(account, R.id.appedt_password, "Kasa4826");
        type(account, R.id.appedt_tckn, "10000000078");
        EditText phone = account.findViewById(R.id.appedt_phone);
        // Appending one character at a time, and not calling setText, makes the field's text
        // watchers see each keystroke. These nine digits end up as the formatted ten-digit number
        // checked below, which is also the number lastCode is later asked for.
        for (char digit : "337654321".toCharArray()) {
            phone.getText().append(digit);
        }
        assertEquals("(533)765 43 21", phone.getText().toString());
        ((CheckBox) account.findViewById(R.id.appcbx_terms_of_service)).setChecked(true);
        // Needs the terms box checked. The click moves on to the card step inside the same
        // register_frame.
        account.findViewById(R.id.appcmpbtn_register1).performClick();

        // The card step has replaced the account step once its first-six field exists, so
        // register_frame is looked up again.
        settle(() -> register.findViewById(R.id.tinpedt_first6) != null);
        View card = register.findViewById(R.id.register_frame);
        type(card, R.id.tinpedt_first6, "454360");
        // The card button only becomes visible after the first six digits are typed, so the test
        // waits for it.
        settle(() -> card.findViewById(R.id.appcmpbtn_register2).getVisibility() == View.VISIBLE);
        type(card, R.id.tinpedt_last4, "4321");
        type(card, R.id.tinpedt_cvc, "123");
        // The first click on this button opens the installment dialog, which has three options.
        // Row 0 is picked, and the second click on the same button submits the card.
        card.findViewById(R.id.appcmpbtn_register2).performClick();
        ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.lsv_installment_options_dialog);
        assertEquals(3, options.getAdapter().getCount());
        options.performItemClick(options.getAdapter().getView(0, null, options), 0, 0);
        card.findViewById(R.id.appcmpbtn_register2).performClick();

        // The code step is an OB started from the register screen; its fields are reached through
        // its content view.
        OB otp = sdk.opened(register, OB.class);
        type(otp.findViewById(android.R.id.content), R.id.appedt_otp_input, stand.backend.payments.lastCode("5337654321"));
        settle(() -> dialogMessage() != null);
        assertTrue(dialogMessage(), dialogMessage().startsWith("İşleminiz bankanız tarafından onaylanmadı."));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Passes the code screen's result to the register screen, which then opens the payment
        // screen checked below.
        returnResult(otp, register);
        FlowActivity payment = sdk.opened(register, FlowActivity.class);
        settle(() -> payment.paymentScreen.getCardsAdapter() != null);
        // Two entries, with the card just registered at index 0. Its first six and last four
        // digits match what was typed, and it can be used, since continue is shown.
        assertEquals(2, payment.paymentScreen.getCardsAdapter().getCount());
        CardInfo saved = payment.paymentScreen.getCardsAdapter().getCard(0);
        assertEquals("454360", saved.getCcFirst6Digits());
        assertEquals("4321", saved.getCcLast4Digits());
        assertEquals(View.VISIBLE, payment.findViewById(R.id.appbtn_continue).getVisibility());
    }

    @Test
    public void registrationsStepWithItsReplyCanBePassedAsASerializableExtra() throws Exception {
        RegisterRequest request = new RegisterRequest("mehmet.demir@example.com", "Kasa4826", "10000000078", true, "5337654321");
        // A synchronous call with the session's token and ticket and a string resource. The
        // BaseData step is taken from the Right side of the reply's data.
        BaseData step = ApiClient.getService().requestRegisterWithTicket(request, FlowSession.getInstance().getToken(),
                login.getString(R.string.bxflow_rg_p), FlowSession.getInstance().getTicket()).execute().body().getData().getRight();

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // ObjectOutputStream walks the whole object graph, so any object in the step or its reply
        // that is not Serializable fails the write with an exception.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(step);
        }
        BaseData read = (BaseData) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        // The merchant name that survives the round trip shows that the nested reply was written
        // and read back, not dropped.
        assertEquals("Selrozo", read.getReply().getData().getMerchantProfile().getName());
    }
}
