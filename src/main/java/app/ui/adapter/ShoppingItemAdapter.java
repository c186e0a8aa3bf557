/*
 * Binds a shopping list to rows that either show a saved item or, when an item's name is null, act
 * as an input row for naming a new one. Naming, checking and deleting each wrap a Room write in a
 * Completable that is handed to CompletionHelper along with successCallback. The search icon opens
 * a product search overlay through the HomeActivity held as navigator.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.valrizo.selrozo.R;
import com.valrizo.selrozo.activity.HomeActivity;
import com.valrizo.selrozo.data.db.AppDatabase;
import com.valrizo.selrozo.data.model.ShoppingItem;
import com.valrizo.selrozo.data.model.response.product.ProductListCriteria;
import com.valrizo.selrozo.ui.productlist.ProductListFragment;

import java.util.List;

import app.util.rx.CompletionHelper;
import app.shopping.db.ShoppingItemDaoImpl;
import app.home.navigation.Marker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import app.util.AppUtils;

public class ShoppingItemAdapter extends BaseQuickAdapter {
    /**
     * The list passed to the constructor, also given to the base adapter; delete clicks remove
     * entries through this reference.
     */
    public List<ShoppingItem> items;
    public Context context;
    /**
     * Must be a HomeActivity at runtime, since openSearch casts it.
     */
    public Marker navigator;
    public ShoppingItemAdapter.OnSuccessCallback successCallback;

    public ShoppingItemAdapter(Context context, Marker navigator, List<ShoppingItem> items, ShoppingItemAdapter.OnSuccessCallback successCallback) {
        super(R.layout.item_my_shopping_list, items);
        this.navigator = navigator;
        this.context = context;
        this.items = items;
        this.successCallback = successCallback;
    }

    /**
     * Passes the save as a Completable, together with successCallback::onSuccess, to
     * CompletionHelper. The method reference is evaluated here, so a null successCallback throws
     * at once.
     */
    public final void saveItemAsync(ShoppingItem shoppingItem) {
        CompletionHelper.getInstance().subscribeWithCallback(
                io.reactivex.Completable.fromAction(() -> saveItemToDb(shoppingItem)), successCallback::onSuccess);
    }

    public final void deleteItemAsync(ShoppingItem shoppingItem) {
        CompletionHelper.getInstance().subscribeWithCallback(
                io.reactivex.Completable.fromAction(() -> deleteItemFromDb(shoppingItem)), successCallback::onSuccess);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        ShoppingItem shoppingItem = (ShoppingItem) item;
        CompoundButton checkBox = (CompoundButton) helper.getView(R.id.cb_filter);

        // A null name marks the row for adding a new item. The edit field and add button are
        // shown, the name, delete and search views are hidden, and the checkbox is cleared and
        // disabled.
        if (shoppingItem.getName() == null) {
            setViewsVisible(helper, true, R.id.etName, R.id.btn_add_to_list);
            setViewsVisible(helper, false, R.id.tv_name, R.id.delete_image_view, R.id.search_image_view);

            EditText editTextName = (EditText) helper.getView(R.id.etName);

            View button = helper.getView(R.id.btn_add_to_list);
            button.setOnClickListener(v -> {
                // Input that is empty after trimming shows a toast instead of saving. Otherwise
                // the untrimmed text becomes the name, so " milk " keeps its spaces, and the field
                // is cleared before the save is queued.
                if (!editTextName.getText().toString().trim().equals("")) {
                    shoppingItem.setName(editTextName.getText().toString());
                    editTextName.setText("");
                    saveItemAsync(shoppingItem);
                } else {
                    Toast.makeText(context, "Ürün adı giriniz", Toast.LENGTH_SHORT).show();
                }
            });
            // a recycled row may still carry the listener of another item
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(false);
            checkBox.setEnabled(false);
        } else {
            setViewsVisible(helper, false, R.id.etName, R.id.btn_add_to_list);
            setViewsVisible(helper, true, R.id.tv_name, R.id.delete_image_view, R.id.search_image_view);

            TextView nameTextView = (TextView) helper.getView(R.id.tv_name);
            ImageView searchImageView = (ImageView) helper.getView(R.id.search_image_view);
            ImageView deleteImageView = (ImageView) helper.getView(R.id.delete_image_view);

            // Named rows re-enable the checkbox, which a recycled input row may have disabled.
            checkBox.setEnabled(true);

            nameTextView.setText(shoppingItem.getName());

            searchImageView.setOnClickListener(v -> openSearch(shoppingItem.getName()));

            deleteImageView.setOnClickListener(v -> {
                // The item leaves the in-memory list before its database delete is queued.
                items.remove(shoppingItem);
                deleteItemAsync(shoppingItem);
            });

            // The old listener is detached and the state and styling are applied before the
            // listener for this item is attached, so binding neither saves nor leaves old styling.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(shoppingItem.isCompleted());
            // Completed items get indcator_text_color with the strike background; others get
            // gunmetal with no background, clearing styling a recycled row may carry.
            if (shoppingItem.isCompleted()) {
                nameTextView.setTextColor(ContextCompat.getColor(context, R.color.indcator_text_color));
                nameTextView.setBackground(ContextCompat.getDrawable(context, R.drawable.strike_background));
            } else {
                nameTextView.setTextColor(ContextCompat.getColor(context, R.color.gunmetal));
                nameTextView.setBackground(null);
            }

            // Each toggle restyles the name at once, stores the new state on the item and queues
            // one database update.
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    nameTextView.setTextColor(ContextCompat.getColor(context, R.color.indcator_text_color));
                    nameTextView.setBackground(ContextCompat.getDrawable(context, R.drawable.strike_background));
                } else {
                    nameTextView.setTextColor(ContextCompat.getColor(context, R.color.gunmetal));
                    nameTextView.setBackground(null);
                }

                shoppingItem.setCompleted(isChecked);
                saveItemAsync(shoppingItem);
            });
        }
    }

    // Deletes the item through the generated DAO inside a transaction
    public void deleteItemFromDb(ShoppingItem shoppingItem) throws Exception {
        // Casts to the generated DAO to reach its database and delete adapter directly.
        // endTransaction in finally commits only if setTransactionSuccessful was reached, so an
        // exception from handle rolls the delete back and still propagates to the Completable.
        ShoppingItemDaoImpl dao = (ShoppingItemDaoImpl) AppDatabase.getInstance(this.context).getShoppingItemDao();
        // Room's guard against starting this blocking transaction inside a suspending one.
        dao.database.assertNotSuspendingTransaction();
        dao.database.beginTransaction();
        try {
            dao.deleteAdapter.handle(shoppingItem);
            dao.database.setTransactionSuccessful();
        } finally {
            dao.database.endTransaction();
        }
    }

    // Updates the item through the generated DAO inside a transaction
    public void saveItemToDb(ShoppingItem shoppingItem) throws Exception {
        // Same transaction shape as deleteItemFromDb, with the update adapter in place of the
        // delete adapter.
        ShoppingItemDaoImpl dao = (ShoppingItemDaoImpl) AppDatabase.getInstance(this.context).getShoppingItemDao();
        dao.database.assertNotSuspendingTransaction();
        dao.database.beginTransaction();
        try {
            dao.updateAdapter.handle(shoppingItem);
            dao.database.setTransactionSuccessful();
        } finally {
            dao.database.endTransaction();
        }
    }

    public final void openSearch(String productName) {
        // Blank names do nothing. Otherwise the name becomes a search query for a new
        // ProductListFragment, which is recorded with the activity and added in fl_home_overlay.
        if (!productName.trim().equals("")) {
            Marker navigator = this.navigator;
            ProductListFragment fragment = ProductListFragment.newInstanceWithOptions(
                    ProductListCriteria.createFromSearchQuery(productName, null), false, true
            );
            // Throws ClassCastException if navigator is anything other than a HomeActivity.
            HomeActivity activity = (HomeActivity) navigator;
            activity.recordFragment(fragment, false);
            AppUtils.addFragment(activity.getSupportFragmentManager(), fragment, R.id.fl_home_overlay, false);
        }
    }

    /**
     * Applies the same visibility to each listed id through the holder's setVisible; passing no
     * ids does nothing.
     */
    public final void setViewsVisible(BaseViewHolder helper, boolean visible, int... ids){
        for (int id : ids) {
            helper.setVisible(id,visible);
        }
    }

    public interface OnSuccessCallback {
        void onSuccess();
    }
}
