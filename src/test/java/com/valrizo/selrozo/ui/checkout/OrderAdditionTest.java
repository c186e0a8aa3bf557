/*
 * Checks adding a product to an existing order. An order paid at the door is placed through the
 * checkout service before any screen exists. The home activity is then driven to that order's
 * detail, and its add-to-order button leads to a product list. One product is added, and the
 * replaced computation clock is advanced past the cart's debounce. The cart stays below the
 * minimum yet shows its addition layout and still checks out straight to the payment step. The
 * backend must then hold two orders: the new one is ADDITIONAL, has the first as parent and
 * carries one item, and its price is the success screen's total.
 */
package com.valrizo.selrozo.ui.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static app.host.Screens.idle;
import static app.host.Screens.shown;
import static app.host.Screens.home;
import static app.host.Screens.payAtTheDoor;
import static app.host.Screens.started;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valrizo.selrozo.R;
import com.valrizo.selrozo.account.AccountFragment;
import com.valrizo.selrozo.account.orders.list.OrderListFragment;
import com.valrizo.selrozo.activity.HomeActivity;
import com.valrizo.selrozo.data.model.OrderType;
import com.valrizo.selrozo.data.model.request.checkout.OfflinePaymentRequest;
import com.valrizo.selrozo.data.model.response.order.OrderInfo;
import com.valrizo.selrozo.fragment.CategoryTreeFragment;
import com.valrizo.selrozo.ui.cart.CartFragment;
import com.valrizo.selrozo.ui.checkout.payment.CheckoutPaymentFragment;
import com.valrizo.selrozo.ui.checkoutSuccess.CheckoutSuccessFragment;
import com.valrizo.selrozo.ui.orderDetail.OrderDetailFragment;
import com.valrizo.selrozo.ui.productlist.ProductListFragment;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.checkout.CheckoutRepository;
import app.di.service.OrderRepository;
import app.host.HostedApplication;
import app.host.StandInBackend;
import app.util.AppUtils;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/**
 * Adding to an order: from the order's detail, a product below the minimum
 * amount through the cart's addition mode and the checkout's payment step to the addition.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedApplication.class)
public class OrderAdditionTest {
    @Rule
    public final StandInBackend stand = new StandInBackend();

    /** The clock of the cart's 500 ms debounce, moved by the test. */
    private final TestScheduler clock = new TestScheduler();

    private HomeActivity home;

    /**
     * Click, idle, then look the expected fragment up in the home activity's manager.
     */
    private <T extends Fragment> T click(View view, Class<T> opened) {
        view.performClick();
        idle();
        return shown(home.getSupportFragmentManager(), opened);
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling first and idling lets the list bind the holder;
        // `findViewHolderForAdapterPosition` returns null for a position that isn't laid out.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aProductBelowTheMinimumIsAddedToAnOrderPaidAtTheDoor() {
        // The returned checkout id is also the order's id: the added order is told apart from it
        // and must name it as its parent.
        long first = stand.checkoutToPay();
        OfflinePaymentRequest atTheDoor = new OfflinePaymentRequest();
        atTheDoor.setPaymentType("CASH_ON_DELIVERY");
        // `blockingGet` makes the first order exist before the home activity loads. It runs before
        // the scheduler handlers below are changed.
        AppUtils.<OrderInfo>applySchedulers(CheckoutRepository.getInstance().getCheckoutService().payOffline(first, atTheDoor)).blockingGet();
        // Every `Schedulers.computation()` use now runs on `clock`, so the debounce fires only
        // when the test advances it.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        RxAndroidPlugins.setMainThreadSchedulerHandler(null);
        home = home(stand);

        AccountFragment account = click(home.findViewById(R.id.cl_account_layout), AccountFragment.class);
        OrderListFragment orders = click(account.requireView().findViewById(R.id.myOrdersButton), OrderListFragment.class);
        // Row 0 of the orders list opens that order's detail.
        OrderDetailFragment detail = click(row(orders.requireView().findViewById(R.id.orderListRecyclerView), 0), OrderDetailFragment.class);
        CategoryTreeFragment tree = click(detail.requireView().findViewById(R.id.addToOrderButton), CategoryTreeFragment.class);
        ProductListFragment dairy = click(row(tree.categoryRecyclerView, 1), ProductListFragment.class);
        row(dairy.recyclerView, 0).findViewById(R.id.add_to_cart_button).performClick();
        idle();
        // 500 ms is exactly the debounce; without it the cart update never fires. The following
        // idle runs the main-thread work it posts.
        clock.advanceTimeBy(500, TimeUnit.MILLISECONDS);
        idle();

        CartFragment cart = click(home.bottomNavigation.findViewById(R.id.action_cart), CartFragment.class);
        // A positive amount still missing shows the cart is below the minimum, yet the addition
        // layout is shown and the send button proceeds.
        assertTrue(cart.cartInfo.getPriceLeftForCheckout() > 0);
        assertEquals(View.VISIBLE, cart.orderAdditionLayout.getVisibility());
        cart.sendCartButton.performClick();
        idle();
        CheckoutActivity checkout = started(CheckoutActivity.class);

        // The payment step is looked up at once, without the address and time steps of a new
        // order.
        View pay = shown(checkout.getSupportFragmentManager(), CheckoutPaymentFragment.class).requireView();
        payAtTheDoor(pay);

        View success = shown(checkout.getSupportFragmentManager(), CheckoutSuccessFragment.class).requireView();
        List<OrderInfo> placed = OrderRepository.getInstance().orderService.getOrders(12, 0, 10).blockingFirst().getData();
        assertEquals(2, placed.size());
        // `get()` throws if every returned order has the first order's id.
        OrderInfo addition = placed.stream().filter(o -> o.getLine().getId() != first).findFirst().get();
        assertEquals(OrderType.ADDITIONAL, addition.getLine().getType());
        // Boxed so both sides compare as objects.
        assertEquals(Long.valueOf(first), addition.getLine().getParentId());
        assertEquals(1, addition.getItemInfos().size());
        // Formatted the same way the screen formats it, with " TL" appended.
        assertEquals(AppUtils.formatCurrency(addition.getPayments().get(0).getPrice()) + " TL",
                ((TextView) success.findViewById(R.id.totalPriceTextView)).getText().toString());
    }
}
