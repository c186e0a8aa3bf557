/*
 * Binds the list, the clear button and the title of a ShoppingListFragment, and attaches the two
 * click handlers that change the stored items. The clear handler asks for confirmation through
 * AppUtils.showDialog and, on confirm, calls loadItems. The add handler inserts a new ShoppingItem
 * on the io scheduler and passes the returned id to onItemInserted on the main thread. unbind
 * nulls the fields and detaches both listeners.
 */
package com.valrizo.selrozo.fragment.account;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrizo.selrozo.R;
import com.valrizo.selrozo.data.model.ShoppingItem;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.util.rx.CompletionHelper;
import app.util.AppUtils;

public class ShoppingListFragment_ViewBinding implements Unbinder {
  public ShoppingListFragment target;

  /**
   * Kept only so unbind can detach this view's click listener.
   */
  public View clearListButton;
  public View addItemButton;

  @UiThread
  public ShoppingListFragment_ViewBinding(ShoppingListFragment target, View source) {
    this.target = target;

    target.shoppingList = Utils.findRequiredViewAsType(source, R.id.rv_shopping_list, "field 'shoppingList'", RecyclerView.class);
    View view;
    // The same view serves as the tvClearList field and as the clear click target, so it is found
    // once and then cast.
    view = Utils.findRequiredView(source, R.id.tv_clear_list, "field 'tvClearList' and method 'clearShoppingList'");
    target.tvClearList = Utils.castView(view, R.id.tv_clear_list, "field 'tvClearList'", TextView.class);
    clearListButton = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // quick double tap runs doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Ask before removing every item of the list
        AppUtils.showDialog(target.getContext(), null, target.getString(R.string.clear_list_confirmation),
            () -> target.loadItems(), null);
      }
    });
    target.tvListTitle = Utils.findRequiredViewAsType(source, R.id.list_title, "field 'tvListTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.new_shopping_item_button, "method 'addItemToList'");
    addItemButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // A new item is only added when the last one already has a name
        if (target.items.isEmpty() || target.items.get(target.items.size() - 1).getName() != null) {
          // With items [milk, unnamed] the tap does nothing; with an empty list or [milk] a new
          // item is inserted.
          ShoppingItem item = new ShoppingItem();
          // insertItem blocks on the database, so it runs from fromCallable on the io scheduler.
          // The id is delivered on the main thread, where onItemInserted touches the views.
          Observable<Long> observable = Observable.fromCallable(() -> target.insertItem(item));
          CompletionHelper.ValueCallback2<Long> callback = idKey -> target.onItemInserted(item, idKey);
          // The subscription goes into the shared disposables and not into this binding, so unbind
          // does not cancel an insert in progress.
          CompletionHelper.disposables.add(observable
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(callback::accept, Throwable::printStackTrace));
        }
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shoppingList = null;
    target.tvClearList = null;
    target.tvListTitle = null;

    // Removing the listeners leaves the views without references to handlers whose target has just
    // been nulled.
    clearListButton.setOnClickListener(null);
    clearListButton = null;
    addItemButton.setOnClickListener(null);
    addItemButton = null;
  }
}
