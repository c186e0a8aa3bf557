/*
 * Drives the SDK's BKM Express payment screens end to end against the StandInBackend rule. Before
 * each test, a checkout is created and its token is fetched through the app's CheckoutRepository.
 * The SDK is pointed at the backend's port and started with that token; the L it returns is kept
 * in login. The helpers log in, pick installments and type the one-time code, and the code is read
 * back from stand.backend.payments by phone number. The tests then check the screens, the dialogs,
 * what sdk.told holds, and the app's own view of the checkout and its orders.
 */
package com.lantefen.mobil.bexflowsdk.ui.register;

import static com.lantefen.mobil.bexflowsdk.SdkScreens.dialogMessage;
import static com.lantefen.mobil.bexflowsdk.SdkScreens.returnResult;
import static com.lantefen.mobil.bexflowsdk.SdkScreens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.lantefen.mobil.bexflowsdk.R;
import com.lantefen.mobil.bexflowsdk.SdkScreens;
import com.lantefen.mobil.bexflowsdk.enums.OtpSendType;
import com.lantefen.mobil.bexflowsdk.ui.ac.FlowActivity;
import com.lantefen.mobil.bexflowsdk.ui.ac.ForgotPasswordActivity;
import com.lantefen.mobil.bexflowsdk.ui.ac.L;
import com.lantefen.mobil.bexflowsdk.ui.ac.OB;
import com.valrizo.selrozo.data.AppResponse;
import com.valrizo.selrozo.data.model.request.checkout.GarantiPayBKMPaymentRequest;
import com.valrizo.selrozo.data.model.response.checkout.BkmTokenResponse;
import com.valrizo.selrozo.data.model.response.order.OrderInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.checkout.CheckoutRepository;
import app.checkout.apierror.ApiErrorState;
import app.di.service.OrderRepository;
import app.host.HostedApplication;
import app.host.StandInBackend;
import app.util.AppUtils;
import io.reactivex.Single;

/**
 * Paying a checkout with BKM Express: the app gets the checkout's token, the SDK logs in to
 * the BKM account, shows its cards and their installments, and pays with a one-time code; the app
 * then asks its backend for the order (once paid: PaymentWaysTest, from the payment step). A
 * forgotten password is reset from the log-in screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedApplication.class, qualifiers = "tr-rTR")
public class BkmPaymentTest {
    /**
     * Gives each test its own backend. The setup uses its checkout, and the helpers read one-time
     * codes from it.
     */
    @Rule
    public final StandInBackend stand = new StandInBackend();
    /**
     * Holds the SDK screens each test opens and, in told, what the flow reported back. close() in
     * the teardown ends them.
     */
    private final SdkScreens sdk = new SdkScreens();
    /**
     * Kept so the declined test can ask the app's service about this same checkout after the SDK
     * flow.
     */
    private long checkoutId;
    /**
     * The screen sdk.start returned for the shop's token. It is each test's starting point and the
     * target of returnResult.
     */
    private L login;

    /**
     * Order matters: the checkout must exist before its token is asked for, and pointAt must run
     * before start so the SDK's requests from its first screen onward reach the backend.
     */
    @Before
    public void startWithTheCheckoutsToken() {
        checkoutId = stand.checkoutToPay();
        GarantiPayBKMPaymentRequest request = new GarantiPayBKMPaymentRequest();
        request.setPaymentType("BKM");
        // The request's payment type is set to "BKM" before the token call; the token comes out of
        // the reply's data.
        String token = data(CheckoutRepository.getInstance().getCheckoutService().getBkmToken(checkoutId, request)).getToken();
        SdkScreens.pointAt(stand.backend.port());
        login = sdk.start(token);
    }

    @After
    public void closeTheScreens() {
        sdk.close();
    }

    /**
     * applySchedulers is applied and then blockingGet makes the test thread wait for the single
     * value. A failing call throws out of here, which the declined test relies on to catch
     * ApiErrorState.
     */
    private static <T> T data(Single<AppResponse<T>> call) {
        return AppUtils.<T>applySchedulers(call).blockingGet();
    }

    /**
     * Fills both fields and clicks log in, then waits in two steps: sdk.opened waits for the
     * FlowActivity started from login, and settle waits until its cards adapter exists, meaning
     * the cards have loaded.
     */
    private FlowActivity logIn(String user, String password) {
        ((EditText) login.findViewById(R.id.appedt_user_name)).setText(user);
        ((EditText) login.findViewById(R.id.appedt_password)).setText(password);
        login.findViewById(R.id.appbtn_login).performClick();
        FlowActivity payment = sdk.opened(login, FlowActivity.class);
        settle(() -> payment.paymentScreen.getCardsAdapter() != null);
        return payment;
    }

    /** Pays with the first card in three installments: the code screen opens. */
    private OB startPayingInThreeInstallments(FlowActivity payment) {
        // The installment button opens a dialog, and the latest shown dialog is the one whose list
        // is read.
        payment.findViewById(R.id.appbtn_installment).performClick();
        ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.lsv_installment_options_dialog);
        // Index 1 clicks the second row of the installment dialog's list.
        options.performItemClick(options.getAdapter().getView(1, null, options), 1, 1);
        payment.findViewById(R.id.appbtn_continue).performClick();
        // Continue leads from the payment screen to an OB; the code has not been typed yet, so
        // callers can act on it first.
        return sdk.opened(payment, OB.class);
    }

    /** Pays with the first card in three installments and types the code the SMS brought. */
    private OB payInThreeInstallments(FlowActivity payment) {
        OB otp = startPayingInThreeInstallments(payment);
        ((EditText) otp.findViewById(R.id.appedt_otp_input)).setText(stand.backend.payments.lastCode("5321234567"));
        return otp;
    }

    @Test
    public void logInShowsTheAccountsCardsAndTheirInstallments() {
        FlowActivity payment = logIn("ayse.yilmaz@example.com", "Odeme7391");

        PaymentScreen screen = payment.paymentScreen;
        // Three entries: the account's two cards, then an "ADD" entry at index 2. The first card
        // is selected at start.
        assertEquals(3, screen.getCardsAdapter().getCount());
        assertEquals("card-11", screen.getSelectedCard().getCardId());
        assertEquals("ADD", screen.getCardsAdapter().getCard(2).getCardId());
        assertEquals(View.VISIBLE, payment.findViewById(R.id.appbtn_continue).getVisibility());
        assertEquals(View.GONE, payment.findViewById(R.id.apptxt_unusable_card_message).getVisibility());
        // Takes the first installment's total amount as text and keeps only its digits, so the
        // value is read in hundredths. For example, a text of "1234.56" becomes 123456; divided by
        // 100.0 that gives 1234.56, which DecimalFormat shows with the default locale's grouping
        // and decimal signs.
        int total = Integer.parseInt(String.valueOf(screen.getInstallmentResponse().getData()[0].getInstallments()[0].getTotalAmount()).replaceAll("\\D", ""));
        assertEquals(3, screen.getInstallmentResponse().getData()[0].getInstallments().length);
        assertTrue(screen.getAmountText().getText().toString().startsWith(
                new java.text.DecimalFormat("#,###,##0.00").format(total / 100.0)));

        // Moving the pager to the second card swaps the two views: this card is shown as unusable,
        // so continue is hidden and the message shown.
        screen.getCardsPager().setCurrentItem(1);
        assertEquals(View.VISIBLE, payment.findViewById(R.id.apptxt_unusable_card_message).getVisibility());
        assertEquals(View.GONE, payment.findViewById(R.id.appbtn_continue).getVisibility());
    }

    @Test
    public void declinedPaymentShowsTheBanksErrorAndLeavesTheOrderUnpaid() {
        payInThreeInstallments(logIn("ayse.yilmaz@example.com", "Odeme7391"));

        // The decline reaches the screen as a dialog, so the test waits for its text before
        // checking it.
        settle(() -> dialogMessage() != null);
        assertTrue(dialogMessage(), dialogMessage().startsWith("İşleminiz bankanız tarafından onaylanmadı."));
        try {
            // Asks the app's backend about this checkout after the SDK flow. A normal return means
            // an order was placed, so reaching the next line fails the test.
            data(CheckoutRepository.getInstance().getCheckoutService().validateBkmPayment(checkoutId));
            throw new AssertionError("the order was placed");
        } catch (ApiErrorState refused) {
            assertTrue(refused.getMessage(), refused.getMessage().startsWith("BKM Express ödemeniz tamamlanmadı"));
        }
        // The member's first page of orders must be empty after the decline.
        List<OrderInfo> orders = data(OrderRepository.getInstance().orderService.getOrders(1, 0, 10).singleOrError());
        assertTrue(orders.isEmpty());
    }

    @Test
    public void aCodeTypedAfterANewOneWasAskedForIsSentOnce() {
        OB otp = startPayingInThreeInstallments(logIn("ayse.yilmaz@example.com", "Odeme7391"));
        // The time ran out, so the button asks for a new code.
        otp.otpScreen.setMode(OtpSendType.RESEND);
        otp.findViewById(R.id.appbtn_otp_send).performClick();
        // retryCount reaching 1 shows that the resend request has gone out before the code is
        // typed.
        settle(() -> otp.otpScreen.retryCount == 1);

        ((EditText) otp.findViewById(R.id.appedt_otp_input)).setText(stand.backend.payments.lastCode("5321234567"));
        // The typed code has been sent exactly once, even though a resend came first.
        assertEquals(1, otp.otpScreen.tryCount);
        settle(() -> dialogMessage() != null);
    }

    @Test
    public void wrongPasswordShowsTheServicesErrorOnTheLogIn() {
        ((EditText) login.findViewById(R.id.appedt_user_name)).setText("ayse.yilmaz@example.com");
        ((EditText) login.findViewById(R.id.appedt_password)).setText("Yanlis123");
        login.findViewById(R.id.appbtn_login).performClick();

        settle(() -> dialogMessage() != null);
        // The service's own wording is shown as is. The login screen stays open and nothing is
        // reported to the app through sdk.told.
        assertEquals("E-posta adresiniz, TC Kimlik Numaranız veya şifreniz hatalı.", dialogMessage());
        assertFalse(login.isFinishing());
        assertTrue(sdk.told.isEmpty());
    }

    @Test
    public void aTokenTheShopNeverGaveEndsTheFlowWithTheServicesError() {
        // A second flow started with a token the backend never issued. The log-in itself is made
        // with valid credentials.
        L stranger = sdk.start("no-such-token");
        ((EditText) stranger.findViewById(R.id.appedt_user_name)).setText("ayse.yilmaz@example.com");
        ((EditText) stranger.findViewById(R.id.appedt_password)).setText("Odeme7391");
        stranger.findViewById(R.id.appbtn_login).performClick();

        settle(() -> dialogMessage() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(() -> !sdk.told.isEmpty());
        String error = "Ödeme oturumunuz geçersiz. Lütfen ödemeyi yeniden başlatın.";
        // One entry, in which the service's message appears on both sides of ": ".
        assertEquals(List.of(error + ": " + error), sdk.told);
        assertTrue(stranger.isFinishing());
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCodeAndTheNewOneLogsIn() {
        ((EditText) login.findViewById(R.id.appedt_user_name)).setText("ayse.yilmaz@example.com");
        // The user name typed on the log-in screen is carried over to the reset screen that this
        // click opens.
        login.findViewById(R.id.appbtn_forgot_password).performClick();
        ForgotPasswordActivity reset = sdk.opened(login, ForgotPasswordActivity.class);
        // The reset steps are swapped in without a new activity, so each one is waited for by the
        // button it adds.
        settle(() -> reset.findViewById(R.id.appcmpbtn_continue1) != null);
        assertEquals("ayse.yilmaz@example.com", ((EditText) reset.findViewById(R.id.appedt_user_name)).getText().toString());
        reset.findViewById(R.id.appcmpbtn_continue1).performClick();

        settle(() -> reset.findViewById(R.id.appcmpbtn_continue3) != null);
        ((EditText) reset.findViewById(R.id.appedt_code)).setText(stand.backend.payments.lastCode("5321234567"));
        ((EditText) reset.findViewById(R.id.appedt_tckn)).setText("10000000146");
        ((EditText) reset.findViewById(R.id.appedt_new_pass)).setText("Yeni2580");
        reset.findViewById(R.id.appcmpbtn_continue3).performClick();

        // Hands the reset screen's result back to login, as its closing would. Login keeps the
        // user name, and the new password then logs in and loads the same three entries.
        returnResult(reset, login);
        assertEquals("ayse.yilmaz@example.com", ((EditText) login.findViewById(R.id.appedt_user_name)).getText().toString());
        assertEquals(3, logIn("ayse.yilmaz@example.com", "Yeni2580").paymentScreen.getCardsAdapter().getCount());
    }
}
