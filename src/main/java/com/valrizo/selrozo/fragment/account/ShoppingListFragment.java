/*
 * Displays the shopping items stored in the app's Room database and keeps the list title and the
 * clear button in step with them. onViewCreated subscribes to a Room Flowable over the
 * shoppingItem table, and each emission replaces items, builds a fresh ShoppingItemAdapter and
 * refreshes the views. insertItem and onItemInserted store one row and then append it locally,
 * while loadItems deletes all rows before clearItems empties the list. refreshViews is the shared
 * last step of each path.
 */
package com.valrizo.selrozo.fragment.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valrizo.selrozo.R;
import com.valrizo.selrozo.common.BaseHomeFragment;
import com.valrizo.selrozo.data.db.AppDatabase;
import com.valrizo.selrozo.data.model.ShoppingItem;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import app.ui.adapter.ShoppingItemAdapter;
import app.util.rx.CompletionHelper;
import app.shopping.db.ShoppingItemDaoImpl;
import app.shopping.db.ShoppingItemQueryCallable;
import app.ui.DividerDecoration;
import app.home.navigation.FilterState;

public class ShoppingListFragment extends BaseHomeFragment {

    // Properties  ----------------------------------------------------------------------------------------------------------------------------------------------------
    @BindView(R.id.rv_shopping_list)
    public RecyclerView shoppingList;
    @BindView(R.id.tv_clear_list)
    public TextView tvClearList;
    @BindView(R.id.list_title)
    public TextView tvListTitle;
    public Unbinder unbinder;

    /**
     * Starts empty, so refreshViews and the add button can read it before the first emission; each
     * emission then replaces the list object.
     */
    public List<ShoppingItem> items = new ArrayList<>();
    public ShoppingItemAdapter adapter;
    /**
     * Held so onDestroyView can stop the table observation; the same subscription is also kept in
     * CompletionHelper.disposables.
     */
    private Disposable itemsDisposable;

    /* Creation */

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shopping_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Null when the view is destroyed before onViewCreated has subscribed.
        if (itemsDisposable != null) {
            itemsDisposable.dispose();
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        // Close the database singleton, then drop it
        if (AppDatabase.instance != null) AppDatabase.instance.close();
        AppDatabase.instance = null;
    }

    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        shoppingList.setLayoutManager(layoutManager);
        // Fixed size tells the RecyclerView that item changes don't alter its own size, and
        // disabling nested scrolling leaves scrolling to an enclosing container.
        shoppingList.setHasFixedSize(true);
        shoppingList.setNestedScrollingEnabled(false);
        shoppingList.addItemDecoration(new DividerDecoration(getContext()));

        // Observe every stored shopping item
        ShoppingItemDaoImpl dao = (ShoppingItemDaoImpl) AppDatabase.getInstance(getContext()).getShoppingItemDao();
        // Zero bind arguments, since the SQL has no placeholders.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM shoppingItem", 0);
        // The table-name array tells Room which table's changes re-run the query, so each insert
        // or delete on shoppingItem leads to a new emission.
        Flowable<List<ShoppingItem>> flowable = RxRoom.createFlowable(dao.database, new String[]{"shoppingItem"}, new ShoppingItemQueryCallable(dao, query));
        CompletionHelper.ValueCallback2<List<ShoppingItem>> callback = items -> {
            this.items = items;
            // A new adapter is made for each emission, and refreshViews is passed to it so the
            // adapter can trigger the same title and button update.
            adapter = new ShoppingItemAdapter(getContext(), homeActivity, this.items, this::refreshViews);
            shoppingList.setAdapter(adapter);
            refreshViews();
        };
        // The query runs on the io scheduler, and results are handled on the main thread, where
        // the views are touched. The subscription is kept in the shared
        // CompletionHelper.disposables, which getInstance creates on first use.
        CompletionHelper.getInstance();
        itemsDisposable = flowable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(callback::accept, Throwable::printStackTrace);
        CompletionHelper.disposables.add(itemsDisposable);
    }

    /* Overrides */

    @Override
    public FilterState getHomeItem() {
       return new FilterState(viewPagerIndex, true, getString(R.string.my_shopping_list));
    }

    @Override
    public void onBackPressed() {
       closeOverlay();
    }

    /* DB */

    public Long insertItem(ShoppingItem item)
        throws Exception {
        ShoppingItemDaoImpl dao = (ShoppingItemDaoImpl) AppDatabase.getInstance(getContext()).getShoppingItemDao();
        // beginTransaction and endTransaction bracket the insert. If insertAndReturnId throws,
        // setTransactionSuccessful is skipped and the transaction is not committed.
        dao.database.assertNotSuspendingTransaction();
        dao.database.beginTransaction();
        try {
            long idKey = dao.insertAdapter.insertAndReturnId(item);
            dao.database.setTransactionSuccessful();
            return idKey;
        } finally {
            dao.database.endTransaction();
        }
    }

    public void onItemInserted(ShoppingItem item, Long idKey) {
        // The row id returned by insertItem becomes the item's key before the item is appended.
        // The table observer may also emit after the insert and replace items with a fresh query
        // result.
        item.setKey(idKey);
        items.add(item);
        refreshViews();
    }

    /**
     * Runs clearAll as a Completable through CompletionHelper, with clearItems as the callback
     * that empties the local list.
     */
    public void loadItems() {
        CompletionHelper.getInstance().subscribeWithCallback(
            Completable.fromAction(() -> ((ShoppingItemDaoImpl) AppDatabase.getInstance(getContext()).getShoppingItemDao()).clearAll()),
            this::clearItems
        );
    }

    /* Data */

    public final void clearItems() {
        items.clear();
        refreshViews();
    }

    public final void refreshViews() {
        // With 0 items the clear button is gone and the title shows the empty-list message. With 1
        // or more items the button is visible and the title shows the list message.
        tvClearList.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
        tvListTitle.setText(!items.isEmpty() ? R.string.shopping_list_msg : R.string.empty_shopping_list_msg);

        // adapter stays null until the first emission arrives.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
