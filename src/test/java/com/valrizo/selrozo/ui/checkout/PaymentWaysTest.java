/*
 * Covers the ways to pay online at the checkout's payment step. Each test first calls
 * `openPaymentStep`, which fills every field: it builds the checkout activity directly with the
 * extras the cart would pass, advances `steps` twice, adds the payment fragment as an overlay and
 * waits for the choice presenter to finish loading. The tests cover the wallet's saved cards and a
 * card added with the code it sends, and a wallet payment declined until the backend is marked
 * paid. They also cover the SDK's login, installment and code screens, that flow starting even
 * when the wallet's address can't be reached, and a bank app launched with the checkout id and
 * returned from through the activity's lifecycle.
 */
package com.valrizo.selrozo.ui.checkout;

import static app.host.Screens.home;
import static app.host.Screens.idle;
import static app.host.Screens.shown;
import static com.lantefen.mobil.bexflowsdk.SdkScreens.returnResult;
import static com.lantefen.mobil.bexflowsdk.SdkScreens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lantefen.mobil.bexflowsdk.SdkScreens;
import com.lantefen.mobil.bexflowsdk.ui.ac.FlowActivity;
import com.lantefen.mobil.bexflowsdk.ui.ac.L;
import com.lantefen.mobil.bexflowsdk.ui.ac.OB;
import com.valrizo.selrozo.R;
import com.valrizo.selrozo.activity.HomeActivity;
import com.valrizo.selrozo.data.model.request.checkout.PaymentType;
import com.valrizo.selrozo.data.model.response.cart.CartInfo;
import com.valrizo.selrozo.fragment.OTPFragment;
import com.valrizo.selrozo.ui.checkout.address.CheckoutAddressFragment;
import com.valrizo.selrozo.ui.checkout.payment.CheckoutPaymentFragment;
import com.valrizo.selrozo.ui.checkout.payment.paymentchoice.PaymentChoiceFragment;
import com.valrizo.selrozo.ui.checkoutSuccess.CheckoutSuccessFragment;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.checkout.steps.CheckoutSteps;
import app.host.HostedApplication;
import app.host.StandInBackend;
import io.reactivex.android.plugins.RxAndroidPlugins;
import pelriren.masterpass.util.MasterPassInfo;

/**
 * Paying online at the checkout's payment step, against the payment stand-in, which declines
 * while unpaid: the Masterpass wallet's cards, a card added to the wallet with the code it sends,
 * a wallet payment; BKM Express through its SDK's screens, offered even when the wallet can't be
 * reached; GarantiPay in the bank's app (another app: the test stands in for it by taking the
 * screen away and giving it back).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedApplication.class, qualifiers = "tr-rTR")
public class PaymentWaysTest {
    @Rule
    public final StandInBackend stand = new StandInBackend();
    /**
     * Tracks the SDK activities a test opens so `closeTheScreens` can close them.
     */
    private final SdkScreens bkm = new SdkScreens();
    private long checkoutId;
    /**
     * Kept so the bank-app test can drive the checkout activity's lifecycle.
     */
    private ActivityController<CheckoutActivity> controller;
    private CheckoutActivity checkout;
    private CheckoutSteps steps;
    private CheckoutPaymentFragment payment;
    private PaymentChoiceFragment choice;

    @After
    public void closeTheScreens() {
        // `@After` runs even when the test fails, so the SDK screens are always closed.
        bkm.close();
    }

    /**
     * Ayşe's checkout, addressed and timed, opened as the cart's checkout button opens it
     * (CartFragment.openCheckout) and at its payment step as the time step opens it, with the ways
     * to pay loaded.
     */
    private void openPaymentStep() {
        // The cart read next is the one this call prepared.
        checkoutId = stand.checkoutToPay();
        CartInfo cart = stand.paymentCart;
        HomeActivity home = home(stand);
        // Reset after the home activity and before the checkout activity, so the checkout's
        // main-thread work waits on the looper.
        RxAndroidPlugins.setMainThreadSchedulerHandler(null);
        // The extra keys are plain strings, so they must match what the activity reads without any
        // compiler check.
        Intent intent = new Intent(home, CheckoutActivity.class).putExtra("EXTRA_CHECKOUT_ID", checkoutId)
                .putExtra("ARG_USER", home.user).putExtra("EXTRA_CART", cart).putExtra("EXTRA_PHONE_NUMBER", "5321234567")
                .putExtra("ARG_DELIVERY_MODEL", cart.getLine().getDeliveryModel());
        // `setup()` takes the activity through create, start and resume.
        controller = Robolectric.buildActivity(CheckoutActivity.class, intent).setup();
        checkout = controller.get();
        idle();
        // The address step moves on to the time step, as its continue button does.
        steps = shown(checkout.getSupportFragmentManager(), CheckoutAddressFragment.class).checkoutStep;
        steps.nextStep();
        showPaymentStep(cart);
    }

    /** The payment step, as the time step's continue button opens it (CartInfoObserver), with the ways to pay loaded. */
    private void showPaymentStep(CartInfo cart) {
        steps.nextStep();
        checkout.fragmentBackStackManager.addOverlay(CheckoutPaymentFragment.Companion.newInstance(checkoutId, cart, cart.getLine().getDeliveryModel()));
        idle();
        payment = shown(checkout.getSupportFragmentManager(), CheckoutPaymentFragment.class);
        choice = shown(payment.getChildFragmentManager(), PaymentChoiceFragment.class);
        // `Boolean.FALSE.equals` treats a null value, meaning not yet loaded, as still loading.
        settle(() -> Boolean.FALSE.equals(choice.paymentChoicePresenter.getProgressLiveData().getValue()));
    }

    private void tap(Fragment in, int id) {
        in.requireView().findViewById(id).performClick();
        idle();
    }

    /**
     * Idles after setting the text so work posted by text watchers runs.
     */
    private void type(Fragment in, int id, String text) {
        ((EditText) in.requireView().findViewById(id)).setText(text);
        idle();
    }

    /** Both agreements ticked, then the confirm button. */
    private void confirm() {
        // Each tap toggles a checkbox, so calling `confirm` twice would untick both.
        tap(payment, R.id.preInfoAgreementCheckBox);
        tap(payment, R.id.distantSalesAgreementCheckBox);
        tap(payment, R.id.confirmCheckoutButton);
    }

    private CheckoutSuccessFragment order() {
        // Waits until the success fragment is shown, then returns it.
        settle(() -> shown(checkout.getSupportFragmentManager(), CheckoutSuccessFragment.class) != null);
        return shown(checkout.getSupportFragmentManager(), CheckoutSuccessFragment.class);
    }

    private static View row(RecyclerView list, int position) {
        // No scrolling or layout here; `walletCards` lays the list out first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private RecyclerView walletCards() {
        RecyclerView cards = choice.requireView().findViewById(R.id.cardsRecyclerView);
        // A measure and a fixed layout make the RecyclerView create and bind holders; without them
        // `row` would find none.
        cards.measure(0, 0);
        cards.layout(0, 0, 1080, 1920);
        return cards;
    }

    @Test
    public void theWalletListsItsCardsAndAddsACardWithTheCodeItSends() {
        openPaymentStep();
        RecyclerView cards = walletCards();
        // Two saved cards come back from the wallet, the first masked as shown.
        assertEquals(2, cards.getAdapter().getItemCount());
        assertEquals("540061******5678", ((TextView) row(cards, 0).findViewById(R.id.tv_masked_card_number)).getText().toString());

        // Clicking the second row leads to the card fields filled below.
        row(cards, 1).performClick();
        idle();
        type(choice, R.id.creditCardOwnerNameEditText, "AYSE YILMAZ");
        type(choice, R.id.creditCardNumberEditText, "4543600000000003");
        type(choice, R.id.expirationMonthAutoCompleteTextView, "12");
        type(choice, R.id.expirationYearAutoCompleteTextView, "2030");
        type(choice, R.id.cvvCodeEditText, "123");
        // Ticking this box precedes typing the card's name.
        tap(choice, R.id.useMasterpassCheckBox);
        type(choice, R.id.cardNameEditText, "Maaş Kartım");
        tap(choice, R.id.sendConfirmationCodeButton);
        settle(() -> shown(checkout.getSupportFragmentManager(), OTPFragment.class) != null);
        OTPFragment otp = shown(checkout.getSupportFragmentManager(), OTPFragment.class);

        String code = stand.backend.payments.lastCode("5321234567");
        // A wrong code that always differs from the sent six-digit one: the sent code plus one,
        // wrapped modulo 1,000,000 and zero-padded, so "123456" gives "123457" and "999999" gives
        // "000000".
        otp.etSmsCode.setText(String.format("%06d", (Integer.parseInt(code) + 1) % 1_000_000));
        tap(otp, R.id.btn_send_sms_code);
        settle(() -> "Doğrulama kodu hatalı. Lütfen tekrar deneyin.".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // A wrong code leaves the code screen open.
        assertTrue(otp.isAdded());

        otp.etSmsCode.setText(code);
        tap(otp, R.id.btn_send_sms_code);
        // The right code closes the code screen.
        settle(() -> !otp.isAdded());
        // Back at the payment step later, the wallet lists the new card.
        checkout.onBackPressed();
        idle();
        showPaymentStep(stand.paymentCart);
        cards = walletCards();
        assertEquals(3, cards.getAdapter().getItemCount());
        // The new card sits second, masked to its first six and last four digits:
        // "4543600000000003" gives "454360******0003".
        assertEquals("454360******0003", ((TextView) row(cards, 1).findViewById(R.id.tv_masked_card_number)).getText().toString());
    }

    @Test
    public void aWalletPaymentIsDeclinedWhileUnpaidAndOncePaidTheOrderIsShown() {
        openPaymentStep();
        // The wallet is the way already chosen when the step opens.
        assertEquals(PaymentType.MASTERPASS, payment.getCurrentPaymentType());
        confirm();
        settle(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("İşleminiz bankanız tarafından onaylanmadı."));
        // A declined payment doesn't reach the success screen.
        assertNull(shown(checkout.getSupportFragmentManager(), CheckoutSuccessFragment.class));

        stand.backend.payments.paid(true);
        // Only the confirm button is tapped again, since `confirm` would untick the already ticked
        // agreements.
        tap(payment, R.id.confirmCheckoutButton);
        assertEquals(PaymentType.MASTERPASS, order().getOrderInfo().getLine().getMainPaymentType());
    }

    @Test
    public void bkmExpressPaysInItsScreensAndThePaidPaymentBecomesTheOrder() {
        openPaymentStep();
        // Points the SDK's requests at the test backend's port.
        SdkScreens.pointAt(stand.backend.port());
        stand.backend.payments.paid(true);
        tap(choice, R.id.bkmExpressLinearLayout);
        confirm();
        // Waits until the checkout queues an activity start; `startedBy` opens the SDK's login
        // screen from it.
        settle(() -> shadowOf(checkout).peekNextStartedActivity() != null);
        L login = bkm.startedBy(checkout);

        ((EditText) login.findViewById(com.lantefen.mobil.bexflowsdk.R.id.appedt_user_name)).setText("ayse.yilmaz@example.com");
        ((EditText) login.findViewById(com.lantefen.mobil.bexflowsdk.R.id.appedt_password)).setText("Odeme7391");
        login.findViewById(com.lantefen.mobil.bexflowsdk.R.id.appbtn_login).performClick();
        FlowActivity flow = bkm.opened(login, FlowActivity.class);
        // Waits until the payment screen has its cards adapter before using the installment
        // button.
        settle(() -> flow.paymentScreen.getCardsAdapter() != null);
        flow.findViewById(com.lantefen.mobil.bexflowsdk.R.id.appbtn_installment).performClick();
        ListView options = ShadowDialog.getLatestDialog().findViewById(com.lantefen.mobil.bexflowsdk.R.id.lsv_installment_options_dialog);
        // Picks the first installment option, with a view freshly created by the list's adapter.
        options.performItemClick(options.getAdapter().getView(0, null, options), 0, 0);
        flow.findViewById(com.lantefen.mobil.bexflowsdk.R.id.appbtn_continue).performClick();
        OB code = bkm.opened(flow, OB.class);
        ((EditText) code.findViewById(com.lantefen.mobil.bexflowsdk.R.id.appedt_otp_input)).setText(stand.backend.payments.lastCode("5321234567"));
        // Results go back in reverse order of opening: code screen to flow, flow to login, and the
        // login's result then reaches the checkout.
        returnResult(code, flow);
        returnResult(flow, login);

        CheckoutSuccessFragment success = order();
        assertEquals(PaymentType.BKM, success.getOrderInfo().getLine().getMainPaymentType());
    }

    @Test
    public void withTheWalletOutOfReachBkmExpressStillStarts() {
        // Set before the step opens, so the wallet's first request already fails to connect.
        MasterPassInfo.baseUrl = "http://localhost:1/masterpass/v2";
        openPaymentStep();
        // The wallet's failure shows up only as the presenter's error value; the step stays
        // usable.
        assertEquals("Beklenmeyen bir hata oluştu. Lütfen tekrar dene.", choice.paymentChoicePresenter.getErrorLiveData().getValue());

        tap(choice, R.id.bkmExpressLinearLayout);
        confirm();
        settle(() -> shadowOf(checkout).peekNextStartedActivity() != null);
        // Unlike `peek`, `getNextStartedActivity` takes the intent off the queue.
        assertEquals(L.class.getName(), shadowOf(checkout).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void garantiPayOpensTheBanksAppAndOnTheWayBackThePaidPaymentBecomesTheOrder() {
        // The bank's app on the device.
        PackageInfo bank = new PackageInfo();
        // Installing the package and its activity makes the bank's app look present to the package
        // manager.
        bank.packageName = "com.garanti.bonusapp";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(bank);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addActivityIfNotPresent(new ComponentName("com.garanti.bonusapp", "com.garanti.bonusapp.GarantiPayActivity"));
        openPaymentStep();
        stand.backend.payments.paid(true);
        tap(choice, R.id.garantiLinearLayout);
        confirm();

        settle(() -> shadowOf(checkout).peekNextStartedActivity() != null);
        Intent bankApp = shadowOf(checkout).getNextStartedActivity();
        assertEquals("com.garanti.bonusapp.GarantiPayActivity", bankApp.getComponent().getClassName());
        // The extra is "GP" followed by the checkout id: id 42 gives "GP42".
        assertEquals("GP" + checkoutId, bankApp.getStringExtra("gpid"));
        // The user pays in the bank's app, which then gives the screen back.
        controller.pause().stop().restart().resume();

        // With the backend marked paid, returning through the lifecycle brings the success screen,
        // which `order()` waits for.
        assertEquals(PaymentType.GARANTI_PAY, order().getOrderInfo().getLine().getMainPaymentType());
    }
}
