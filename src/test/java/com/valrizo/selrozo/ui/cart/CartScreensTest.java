/*
 * Fills and edits carts through the categories' product lists and the cart tab, logged in with a
 * delivery region saved, while the backend answers every cart request. Setup puts a TestScheduler
 * under RxJava's computation scheduler before the activity is built and lets main-thread work go
 * through the looper. A cart change therefore goes out only when the clock moves 500 ms, and its
 * reply shows only after the looper is idled; tapCart does both. Totals, counts and line prices
 * are read off the cart screen, so they show what the backend answered after each change. The
 * third test holds a reply on the looper and adds a product while an update is still on its way.
 */
package com.valrizo.selrozo.ui.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static app.host.Screens.idle;
import static app.host.Screens.shown;
import static app.host.Screens.home;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valrizo.selrozo.R;
import com.valrizo.selrozo.activity.HomeActivity;
import com.valrizo.selrozo.fragment.CategoryTreeFragment;
import com.valrizo.selrozo.ui.productlist.ProductListFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import app.host.HostedApplication;
import app.host.StandInBackend;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/**
 * The cart, logged in as Ayşe with her delivery region saved: products added from the
 * categories' lists, the cart screen's totals from the stand-in, an amount changed, a line removed,
 * a note saved; the electronic store's cart switched to and emptied.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedApplication.class)
public class CartScreensTest {
    @Rule
    public final StandInBackend stand = new StandInBackend();

    /** The clock of the cart's 500 ms debounce, moved by the test. */
    private final TestScheduler clock = new TestScheduler();

    private HomeActivity home;

    @Before
    public void homeLoggedIn() {
        // Set before home(stand), so the cart's debounce gets the TestScheduler.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        stand.logIn("5321234567");
        stand.regionModa();
        // With the override cleared, main-thread results wait on the looper until idle runs them,
        // which lets the third test hold a reply back.
        RxAndroidPlugins.setMainThreadSchedulerHandler(null);
        home = home(stand);
    }

    private <T extends Fragment> T click(View view, Class<T> opened) {
        view.performClick();
        idle();
        return shown(home.getSupportFragmentManager(), opened);
    }

    /** A tap whose cart change goes out after the debounce. */
    private void tapCart(View view) {
        view.performClick();
        // The first idle runs the tap's own work, the clock then lets the debounced change go out,
        // and the second idle runs what comes back.
        idle();
        clock.advanceTimeBy(500, TimeUnit.MILLISECONDS);
        idle();
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The products of the categories tab's root category at the position. */
    private ProductListFragment category(int position) {
        CategoryTreeFragment tree = click(home.bottomNavigation.findViewById(R.id.action_products), CategoryTreeFragment.class);
        // Scrolling first makes the row's view holder exist, since row() only finds laid-out rows.
        tree.categoryRecyclerView.scrollToPosition(position);
        idle();
        return click(row(tree.categoryRecyclerView, position), ProductListFragment.class);
    }

    private CartFragment openCart() {
        return click(home.bottomNavigation.findViewById(R.id.action_cart), CartFragment.class);
    }

    private static String rowText(CartFragment cart, int position, int id) {
        return text(row(cart.cartRecyclerView, position).findViewById(id));
    }

    @Test
    public void theCartListsTheAddedProductsWithTheirTotalsAndTakesAmountsRemovalsAndNotes() {
        // Position 1 of the categories holds the dairy list and position 5 the electronics one, as
        // the expected product names show.
        ProductListFragment dairy = category(1);
        tapCart(row(dairy.recyclerView, 0).findViewById(R.id.add_to_cart_button));
        tapCart(row(dairy.recyclerView, 1).findViewById(R.id.add_to_cart_button));
        // Going back returns to the categories tab, so category(5) can open another list.
        home.onBackPressed();
        idle();
        ProductListFragment electronics = category(5);
        tapCart(row(electronics.recyclerView, 0).findViewById(R.id.add_to_cart_button));

        CartFragment cart = openCart();
        // Only the two milks are lines of this cart; the kettle went to the electronic store's
        // cart, which the switch badge counts.
        assertEquals(2, cart.cartAdapter.getItemCount());
        assertEquals("Tam Yağlı Süt 1 L", rowText(cart, 0, R.id.product_name_text_view));
        assertEquals("Yarım Yağlı Süt 1 L", rowText(cart, 1, R.id.product_name_text_view));
        assertEquals("68,00 TL", text(cart.checkoutAmountTextView));
        // The total is 19,90 above the 68,00 checkout amount, and the same gap holds after the
        // changes below.
        assertEquals("87,90 TL", text(cart.cartTotalTextView));
        assertEquals(View.VISIBLE, cart.electronicSwitchLinearLayout.getVisibility());
        assertEquals("1", text(cart.switchBadgeTextView));

        // The cart's own changes ask for the member's discounts: the card's 10 % on the second milk.
        tapCart(row(cart.cartRecyclerView, 0).findViewById(R.id.add_button));
        assertEquals("2", rowText(cart, 0, R.id.number_counter_text_view));
        // Two units at 69,00 means 34,50 each, so the earlier 68,00 was 34,50 plus 33,50 for the
        // second milk.
        assertEquals("69,00 TL", rowText(cart, 0, R.id.final_price_text_view));
        // 30,15 is 33,50 less its 10 %, and that 3,35 is the discount shown.
        assertEquals("30,15 TL", rowText(cart, 1, R.id.final_price_text_view));
        assertEquals("-3,35 TL", text(cart.valrizoDiscountTextView));
        // 69,00 plus 30,15 makes 99,15, and the same 19,90 on top gives 119,05.
        assertEquals("119,05 TL", text(cart.cartTotalTextView));

        // Subtracting the second line's only unit opens a dialog whose delete button confirms the
        // removal, and that button goes through tapCart so the debounced change is sent.
        row(cart.cartRecyclerView, 1).findViewById(R.id.subtract_button).performClick();
        idle();
        tapCart(ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete));
        assertEquals(1, cart.cartAdapter.getItemCount());
        // One line of 69,00 plus the 19,90 gives 88,90.
        assertEquals("88,90 TL", text(cart.cartTotalTextView));

        row(cart.cartRecyclerView, 0).findViewById(R.id.add_note_layout).performClick();
        idle();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.product_note_edit_text)).setText("Son kullanma tarihi uzun olsun");
        // Saving the note closes its dialog, and the check is that the dialog no longer shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.save_product_note_button).performClick();
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The cart opened anew shows the note that the stand-in kept.
        home.onBackPressed();
        idle();
        cart = openCart();
        row(cart.cartRecyclerView, 0).findViewById(R.id.add_note_layout).performClick();
        idle();
        assertEquals("Son kullanma tarihi uzun olsun", text(ShadowDialog.getLatestDialog().findViewById(R.id.product_note_edit_text)));
    }

    @Test
    public void theElectronicCartIsSwitchedToAndEmptied() {
        ProductListFragment electronics = category(5);
        tapCart(row(electronics.recyclerView, 0).findViewById(R.id.add_to_cart_button));

        // The market cart is empty; the kettle went to the electronic store's cart, offered by the switch row.
        CartFragment cart = openCart();
        assertEquals(View.VISIBLE, cart.emptyCartLayout.getVisibility());
        assertEquals(View.VISIBLE, cart.electronicSwitchLinearLayout.getVisibility());
        assertEquals(home.getString(R.string.switch_to_electronic_cart), text(cart.electronicSwitchTextView));
        assertEquals("1", text(cart.switchBadgeTextView));

        // Clicking the switch row shows the electronic cart's line and total in the same fragment.
        cart.electronicSwitchLinearLayout.performClick();
        idle();
        assertEquals(View.VISIBLE, cart.cartLayout.getVisibility());
        assertEquals(1, cart.cartAdapter.getItemCount());
        assertEquals("Su Isıtıcı 1,7 L", rowText(cart, 0, R.id.product_name_text_view));
        assertEquals("499,90 TL", text(cart.cartTotalTextView));

        cart.requireView().findViewById(R.id.tv_reset_cart).performClick();
        idle();
        // The reset asks first; the positive button of the latest alert confirms it, and the cart
        // goes back to empty.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(View.VISIBLE, cart.emptyCartLayout.getVisibility());
        assertEquals(View.GONE, cart.cartLayout.getVisibility());
        assertEquals(0, cart.cartAdapter.getItemCount());
    }

    @Test
    public void aProductAddedWhileTheLastUpdateIsOnItsWayGoesWithTheNextUpdate() {
        ProductListFragment dairy = category(1);
        // A plain click rather than tapCart, because the clock is moved by hand so the looper can
        // be stopped partway.
        row(dairy.recyclerView, 0).findViewById(R.id.add_to_cart_button).performClick();
        idle();
        clock.advanceTimeBy(500, TimeUnit.MILLISECONDS);
        // The update for the first milk goes out; its reply waits on the main thread.
        shadowOf(Looper.getMainLooper()).runOneTask();
        // Meanwhile the second milk is added; then the reply comes.
        row(dairy.recyclerView, 1).findViewById(R.id.add_to_cart_button).performClick();
        // Only idled, with the clock left where it is, so the second add waits in the debounce.
        idle();
        dairy.recyclerView.scrollToPosition(2);
        idle();
        // The clock does not move between the second and third adds, so both fall in the debounce
        // window that tapCart's 500 ms closes.
        tapCart(row(dairy.recyclerView, 2).findViewById(R.id.add_to_cart_button));

        CartFragment cart = openCart();
        // Three lines show that no add was lost to the reply that arrived in between, with the
        // second milk at position 1.
        assertEquals(3, cart.cartAdapter.getItemCount());
        assertEquals("Yarım Yağlı Süt 1 L", rowText(cart, 1, R.id.product_name_text_view));
    }
}
