/*
 * Drives a whole checkout against the StandInBackend rule, with every test starting logged in and
 * with a delivery region. setAmounts sets product amounts through the cart service, and data
 * unwraps any AppResponse call on the app's schedulers. The first test follows the cart totals as
 * amounts change. The second adds an address, creates a checkout, saves its address, books the
 * first active time slot, applies a cheque and pays at the door. It then finds the order at the
 * head of the list, cancels it and reads it back.
 */
package app.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valrizo.selrozo.data.AppResponse;
import com.valrizo.selrozo.data.common.model.TimeSlotInterval;
import com.valrizo.selrozo.data.common.model.TimeSlots;
import com.valrizo.selrozo.data.model.request.CartItemRequest;
import com.valrizo.selrozo.data.model.request.CartItemsRequest;
import com.valrizo.selrozo.data.model.request.address.AddressSaveRequest;
import com.valrizo.selrozo.data.model.request.address.DeliveryAddressSaveRequest;
import com.valrizo.selrozo.data.model.request.checkout.ChequeRequest;
import com.valrizo.selrozo.data.model.request.checkout.CheckoutTimeScheduleRequest;
import com.valrizo.selrozo.data.model.request.checkout.OfflinePaymentRequest;
import com.valrizo.selrozo.data.model.response.cart.CartInfo;
import com.valrizo.selrozo.data.model.response.location.Address;
import com.valrizo.selrozo.data.model.response.order.OrderInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import app.checkout.usecase.CreateCheckoutUseCase;
import app.checkout.usecase.SaveCheckoutAddressUseCase;
import app.di.service.CartRepository;
import app.di.service.LocationRepository;
import app.di.service.OrderRepository;
import app.host.HostedApplication;
import app.host.StandInBackend;
import app.util.AppUtils;
import io.reactivex.Single;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

/** The cart, its checkout to an order paid at the door, and the order afterwards. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedApplication.class)
public class CheckoutFlowTest {
    @Rule
    public final StandInBackend stand = new StandInBackend();

    @Before
    public void loggedInWithADeliveryRegion() {
        // The cart, address and checkout calls below are all made in this logged-in session with
        // the Moda region set.
        stand.logIn("5321234567");
        stand.regionModa();
    }

    /**
     * Each row is {productId, amount}, with every item in store 1 sold by the piece and the amount
     * narrowed to int. Only the listed products change: below, setting 2101 to 1 keeps 2201 at 2,
     * and an amount of 0 removes a product.
     */
    private static CartInfo setAmounts(long[][] amounts) {
        CartItemsRequest request = new CartItemsRequest();
        request.setApplyCrmDiscounts(true);
        request.setApplySpecialDiscounts(true);
        request.setItems(Arrays.stream(amounts).map(a -> {
            CartItemRequest item = new CartItemRequest();
            item.setProductId(a[0]);
            item.setStoreId(1L);
            item.setUnit("PIECE");
            item.setAmount((int) a[1]);
            return item;
        }).collect(java.util.stream.Collectors.toList()));
        CartRepository carts = CartRepository.getInstance();
        // The update is composed with the repository's unAvailableItemsErrorHandler, moved onto
        // the app's schedulers and blocked on for the resulting cart.
        return AppUtils.<CartInfo>applySchedulers(AppUtils.composeWith(carts.cartService.updateCartItemSingle(request),
                carts.unAvailableItemsErrorHandler)).blockingGet();
    }

    private static <T> T data(Single<AppResponse<T>> call) {
        return AppUtils.<T>applySchedulers(call).blockingGet();
    }

    @Test
    public void cartTotalFollowsTheAmountsAndTheDiscounts() {
        CartInfo cart = setAmounts(new long[][]{{2101, 3}, {2201, 2}});
        // 3 × 3450 + 2 × 9742 + 1990 = 10350 + 19484 + 1990 = 31824; the discount 2 × (12990 −
        // 9742) = 6496 shows 2201 listed at 12990 and sold at 9742.
        assertEquals(Integer.valueOf(3 * 3450 + 2 * 9742 + 1990), cart.getRevenue()); // with the delivery fee
        assertEquals(Integer.valueOf(2 * (12990 - 9742)), cart.getTotalDiscount());

        cart = setAmounts(new long[][]{{2101, 1}});
        // With 2101 down to 1: 3450 + 19484 + 1990 = 24924, and nothing is left to reach the
        // checkout minimum.
        assertEquals(Integer.valueOf(3450 + 2 * 9742 + 1990), cart.getRevenue());
        assertEquals(Integer.valueOf(0), cart.getPriceLeftForCheckout());

        cart = setAmounts(new long[][]{{2201, 0}});
        // With only 2101 × 1 left, 15000 − 3450 = 11550 is missing, so the minimum is 15000 and
        // the delivery fee does not count toward it.
        assertEquals(Integer.valueOf(15000 - 3450), cart.getPriceLeftForCheckout());
    }

    @Test
    public void couponComesOffTheOrderPaidAtTheDoorWhichCanThenBeCancelled() {
        setAmounts(new long[][]{{2101, 1}, {2201, 2}});
        AddressSaveRequest fields = new AddressSaveRequest();
        fields.name = "Ev";
        fields.cityId = 34L;
        fields.townId = 3401L;
        fields.districtId = 340101L;
        fields.streetId = 1L;
        fields.detail = "No: 5 D: 3";
        fields.phoneNumber = "5321234567";
        // addDeliveryAddress returns a stream type that needs singleOrError to become the Single
        // that data takes.
        Address home = data(LocationRepository.getInstance().locationService.addDeliveryAddress(
                new DeliveryAddressSaveRequest(fields, "Ayşe", "Yılmaz", true, null)).singleOrError());

        CheckoutRepository checkouts = CheckoutRepository.getInstance();
        // The subjects passed in are never read by the test; the created checkout's id drives
        // every later step.
        long checkoutId = new CreateCheckoutUseCase(BehaviorSubject.create(), checkouts, PublishSubject.create(), stand.users())
                .execute(new CreateCheckoutUseCase.Params("NO_ALTERNATIVE", false)).blockingGet().getLine().getId();
        // Both address ids of the checkout take the address just added.
        new SaveCheckoutAddressUseCase(checkouts, stand.users(), BehaviorSubject.create()).execute(new SaveCheckoutAddressUseCase.Params(
                checkoutId, new com.valrizo.selrozo.data.model.request.checkout.AddressSaveRequest(home.getId(), home.getId()))).blockingGet();
        TimeSlots slots = TimeSlotsMapper.INSTANCE.apply(data(checkouts.getCheckoutService().retrieveTimeSlots(checkoutId)));
        // Takes the first day, in the map's iteration order, that has an active slot; get fails
        // the test if none has one.
        Map.Entry<Date, List<TimeSlotInterval>> day = slots.getDateTimeSlotMap().entrySet().stream()
                .filter(d -> d.getValue().stream().anyMatch(TimeSlotInterval::getActive)).findFirst().get();
        TimeSlotInterval slot = day.getValue().stream().filter(TimeSlotInterval::getActive).findFirst().get();
        // The day key is formatted with the repository's DATE_FORMAT, and the cart returned here
        // gives the total before the cheque.
        CartInfo scheduled = data(checkouts.getCheckoutService().scheduleDelivery(checkoutId, new CheckoutTimeScheduleRequest(
                CheckoutRepository.Companion.getDATE_FORMAT().format(day.getKey()), slot.getDistrictTimeSlotId(), "", true, false, false)));
        int toPay = scheduled.getTotalPrice();

        // The HOSGELDIN cheque takes off 2000, so the order paid at the door must total exactly
        // 2000 less than the scheduled cart.
        assertEquals(2000, checkouts.useCheque(checkoutId, new ChequeRequest("HOSGELDIN")).blockingGet().discount);
        OfflinePaymentRequest atTheDoor = new OfflinePaymentRequest();
        atTheDoor.setPaymentType("CASH_ON_DELIVERY");
        OrderInfo order = data(checkouts.getCheckoutService().payOffline(checkoutId, atTheDoor));
        assertEquals(Integer.valueOf(toPay - 2000), order.getTotalPrice());

        OrderRepository orders = OrderRepository.getInstance();
        // The order just placed must head the first page of the list and be cancellable.
        List<OrderInfo> mine = data(orders.orderService.getOrders(1, 0, 10).singleOrError());
        assertEquals(order.getLine().getId(), mine.get(0).getLine().getId());
        assertTrue(mine.get(0).getExtra().getCancellable());
        // cancelOrder yields no data to read, so it is turned into a Completable and awaited
        // before the detail is fetched again.
        AppUtils.toCompletable(orders.orderService.cancelOrder(order.getLine().getId())).blockingAwait();
        OrderInfo cancelled = data(orders.orderService.getOrderDetailSingle(order.getLine().getId()));
        assertTrue(cancelled.getLine().getCancelled());
    }
}
