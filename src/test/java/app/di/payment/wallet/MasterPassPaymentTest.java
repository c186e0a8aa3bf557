package app.di.payment.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valrizo.selrozo.data.AppResponse;
import com.valrizo.selrozo.data.model.request.checkout.MasterpassPaymentRequest;
import com.valrizo.selrozo.data.model.request.checkout.PaymentType;
import com.valrizo.selrozo.data.model.response.order.OrderInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

import app.checkout.CheckoutRepository;
import app.checkout.apierror.ApiErrorState;
import app.di.payment.MasterPassRetryDependencies;
import app.di.payment.RetryDependencies;
import app.di.payment.masterpass.MasterPassClient;
import app.host.HostedApplication;
import app.host.StandInBackend;
import app.util.AppUtils;
import io.reactivex.Single;
import io.reactivex.observers.TestObserver;
import pelriren.masterpass.MasterPassServices;
import pelriren.masterpass.util.MasterPassInfo;

/**
 * Paying a checkout from the Masterpass wallet (J8): the checkout's token goes to the wallet's
 * purchase with the chosen card, and the shop places the order once the wallet has been paid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedApplication.class)
public class MasterPassPaymentTest {
    @Rule
    public final StandInBackend stand = new StandInBackend();
    private long checkoutId;
    private MasterPassTokenUseCase walletPurchase;

    @Before
    public void walletOfTheUsersPhone() {
        checkoutId = stand.checkoutToPay();
        MasterPassInfo.setUrl("http://localhost:" + stand.backend.port() + "/masterpass/v2");
        CheckoutRepository checkouts = CheckoutRepository.getInstance();
        walletPurchase = new MasterPassTokenUseCase(checkouts, new RetryDependencies(checkouts), new MasterPassRetryDependencies(
                new MasterPassClient(new MasterPassServices(RuntimeEnvironment.getApplication(), "905321234567"))));
    }

    private TestObserver<String> purchase() {
        TestObserver<String> purchase = walletPurchase.execute(
                new MasterPassTokenUseCase.Params(checkoutId, null, null, "540061******5678", "Bonus Kartım")).test();
        purchase.awaitTerminalEvent(10, TimeUnit.SECONDS);
        return purchase;
    }

    private Single<AppResponse<OrderInfo>> payWithWallet(String token) {
        MasterpassPaymentRequest request = new MasterpassPaymentRequest();
        request.setPaymentType("MASTERPASS");
        request.setToken(token);
        request.setCardNumber("540061******5678");
        return CheckoutRepository.getInstance().getCheckoutService().payWithMasterpass(checkoutId, request);
    }

    @Test
    public void declinedPurchaseShowsTheWalletsErrorAndTheOrderIsNotPlaced() {
        TestObserver<String> purchase = purchase();

        ApiErrorState declined = (ApiErrorState) purchase.errors().get(0);
        assertEquals("05", declined.getErrorCode());
        assertTrue(declined.getMessage(), declined.getMessage().startsWith("İşleminiz bankanız tarafından onaylanmadı."));
        try {
            AppUtils.<OrderInfo>applySchedulers(payWithWallet("any")).blockingGet();
            throw new AssertionError("the order was placed");
        } catch (ApiErrorState refused) {
            assertTrue(refused.getMessage(), refused.getMessage().startsWith("Masterpass ödemeniz tamamlanmadı"));
        }
    }

    @Test
    public void paidPurchaseLetsTheCheckoutBecomeTheOrder() {
        stand.backend.payments.paid(true);
        String token = purchase().values().get(0);

        OrderInfo order = AppUtils.<OrderInfo>applySchedulers(payWithWallet(token)).blockingGet();
        assertEquals(PaymentType.MASTERPASS, order.getLine().getMainPaymentType());
    }
}
