/*
 * Browses the categories tab down to a product's detail and works the account hub's shopping list,
 * logged in with a delivery region saved before the home activity is built. click taps a view,
 * idles the main thread and returns the added fragment of the expected class; row reads a row of a
 * RecyclerView that is already laid out. The shopping-list test lets database work run on real
 * background threads, so it waits with settle, which keeps idling the main looper until a
 * condition holds or five seconds pass. That test reads the stored rows through the DAO on an io
 * thread.
 */
package com.valrizo.selrozo.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static app.host.Screens.idle;
import static app.host.Screens.shown;
import static app.host.Screens.home;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.RoomSQLiteQuery;

import com.valrizo.selrozo.R;
import com.valrizo.selrozo.account.AccountFragment;
import com.valrizo.selrozo.activity.HomeActivity;
import com.valrizo.selrozo.data.db.AppDatabase;
import com.valrizo.selrozo.data.model.ShoppingItem;
import com.valrizo.selrozo.fragment.account.ShoppingListFragment;
import com.valrizo.selrozo.ui.productdetail.ProductDetailFragment;
import com.valrizo.selrozo.ui.productlist.ProductListFragment;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.host.HostedApplication;
import app.host.StandInBackend;
import app.shopping.db.ShoppingItemDaoImpl;
import app.shopping.db.ShoppingItemQueryCallable;
import io.reactivex.Single;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * Logged in as Ayşe with her delivery region saved: browsing the categories tab to a product's
 * detail, and the local shopping list of the account hub.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedApplication.class)
public class CatalogueScreensTest {
    @Rule
    public final StandInBackend stand = new StandInBackend();

    private HomeActivity home;

    @Before
    public void homeLoggedIn() {
        stand.logIn("5321234567");
        stand.regionModa();
        home = home(stand);
    }

    private <T extends Fragment> T click(View view, Class<T> opened) {
        view.performClick();
        idle();
        return shown(home.getSupportFragmentManager(), opened);
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so only rows
        // already on screen can be read.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aCategoryOfTheTabListsItsProductsAndAProductOpensItsDetail() {
        CategoryTreeFragment tree = click(home.bottomNavigation.findViewById(R.id.action_products), CategoryTreeFragment.class);
        // Six root categories; the first one lists seven products, headed by Muz.
        assertEquals(6, tree.categoryRecyclerView.getAdapter().getItemCount());

        ProductListFragment products = click(row(tree.categoryRecyclerView, 0), ProductListFragment.class);
        assertEquals(7, products.productAdapter.getData().size());
        assertEquals("Muz", products.products.get(0).getName());

        // The click goes to the name view inside the product's row.
        ProductDetailFragment detail = click(row(products.recyclerView, 0).findViewById(R.id.tv_product_name), ProductDetailFragment.class);
        assertEquals("Muz", detail.productNameTextView.getText().toString());
        // The price is shown with a comma decimal and a TL suffix.
        assertEquals("47,92 TL", detail.finalPriceTextView.getText().toString());
    }

    /** Runs the main looper until the database work on the background threads has shown. */
    private static void settle(BooleanSupplier shown) throws InterruptedException {
        // Polls every 10 ms: each round runs the main looper's due tasks and then tests the
        // condition, and after five seconds the loop ends with an AssertionError.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            idle();
            if (shown.getAsBoolean()) return;
        }
        throw new AssertionError("not shown in time");
    }

    /** The items in the app's database, read off the main thread as Room requires. */
    private static List<ShoppingItem> stored(ShoppingListFragment list) {
        // The DAO is cast to ShoppingItemDaoImpl because the query callable is built on it.
        ShoppingItemDaoImpl dao = (ShoppingItemDaoImpl) AppDatabase.getInstance(list.requireContext()).getShoppingItemDao();
        // The raw query reads every row of the shoppingItem table with no bound arguments, and
        // blockingGet waits for the io thread's answer.
        return Single.fromCallable(new ShoppingItemQueryCallable(dao, RoomSQLiteQuery.acquire("SELECT * FROM shoppingItem", 0)))
                .subscribeOn(Schedulers.io()).blockingGet();
    }

    @Test
    public void theHubsRowOpensTheShoppingListWhichKeepsAnAddedItemTicksAndDeletesIt() throws InterruptedException {
        // The hub is opened before the scheduler handlers are cleared, so it loads under the
        // schedulers the setup left.
        AccountFragment account = click(home.findViewById(R.id.cl_account_layout), AccountFragment.class);
        // The database is written off the main thread, as on a device.
        RxJavaPlugins.setIoSchedulerHandler(null);
        RxAndroidPlugins.setMainThreadSchedulerHandler(null);
        // From here on, the list's database work runs on Schedulers.io() threads and its results
        // are posted to the main looper.
        ShoppingListFragment list = click(account.requireView().findViewById(R.id.myShoppingListButton), ShoppingListFragment.class);
        // Nothing is read from the list until its adapter exists.
        settle(() -> list.adapter != null);
        assertEquals(0, list.shoppingList.getAdapter().getItemCount());

        list.requireView().findViewById(R.id.new_shopping_item_button).performClick();
        // The new-item button adds one editable row, and that row's view holder must exist before
        // row() can read it.
        settle(() -> list.items.size() == 1 && list.shoppingList.findViewHolderForAdapterPosition(0) != null);
        View input = row(list.shoppingList, 0);
        ((EditText) input.findViewById(R.id.etName)).setText("Zeytin");
        input.findViewById(R.id.btn_add_to_list).performClick();
        // The added item shows its name in tv_name, which must be VISIBLE.
        settle(() -> row(list.shoppingList, 0).findViewById(R.id.tv_name).getVisibility() == View.VISIBLE);
        assertEquals("Zeytin", ((TextView) row(list.shoppingList, 0).findViewById(R.id.tv_name)).getText().toString());
        // The clear-list text shows once there is an item.
        assertEquals(View.VISIBLE, list.tvClearList.getVisibility());

        ((CompoundButton) row(list.shoppingList, 0).findViewById(R.id.cb_filter)).setChecked(true);
        // Ticking must reach the database, so the wait reads the stored row rather than the
        // screen.
        settle(() -> stored(list).get(0).isCompleted());

        row(list.shoppingList, 0).findViewById(R.id.delete_image_view).performClick();
        // After the delete, the in-memory items, the table and the clear-list text all have to
        // catch up, and the wait covers all three.
        settle(() -> list.items.isEmpty() && stored(list).isEmpty() && list.tvClearList.getVisibility() == View.GONE);
        assertEquals(0, list.shoppingList.getAdapter().getItemCount());
        assertEquals(View.GONE, list.tvClearList.getVisibility());

        // leaving the list closes the database it opened
        AppDatabase database = AppDatabase.instance;
        // The instance was kept before leaving, so isOpen is asked of the database the list used.
        home.onBackPressed();
        settle(() -> !list.isAdded());
        assertFalse(database.isOpen());
    }
}
