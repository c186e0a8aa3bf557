/*
 * Shows one product on the detail fragment, with its cart state, and lets the user save a note for
 * it. Each cart info emission triggers a reload of the product, merged with that cart info, and
 * the result is bound straight into the fragment's public fields and views. The loadGeneration
 * counter is shared by every reload and by onDestroy, so only the newest reload may bind or report
 * an error. Note saving goes through the cart service and, on success, updates the fragment, its
 * arguments and the event bus.
 */
package com.valrizo.selrozo.ui.productdetail;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.adapter.ProductDetailAdapter;
import app.analytics2.AnalyticsTracker;
import app.network.LoadingManager;
import app.cart.CartUpdater;
import app.di.service.CartRepository;
import app.di.service.ProductRepository;
import app.events.EmptyHolder;
import app.extensions.UiExtensions;
import app.analytics2.WebStatsTracker;
import app.util.AppUtils;

import com.valrizo.selrozo.R;
import com.valrizo.selrozo.common.BaseApplication;
import com.valrizo.selrozo.custom.ImageSliderView;
import com.valrizo.selrozo.data.AppResponse;
import com.valrizo.selrozo.data.model.ProductModel;
import com.valrizo.selrozo.data.model.converter.ProductConverter;
import com.valrizo.selrozo.data.model.request.ProductNoteUpdateRequest;
import com.valrizo.selrozo.data.model.request.ProductNotesUpdateRequest;
import com.valrizo.selrozo.data.model.response.cart.CartInfo;
import com.valrizo.selrozo.data.model.response.product.ImageUrls;
import com.valrizo.selrozo.data.model.response.product.ProductDetail;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ProductDetailPresenter implements LifecycleObserver {

  /**
   * The fragment whose public fields and views this presenter reads and writes directly, so it
   * must be created and have its views bound before any result arrives.
   */
  public ProductDetailFragment view;
  public CartUpdater navigator;
  public io.reactivex.subjects.BehaviorSubject<CartInfo> cartInfoObservable;
  /**
   * Holds the cart info subscription made in observeCartInfo, and is cleared when the fragment is
   * destroyed.
   */
  public CompositeDisposable disposables = new CompositeDisposable();
  // Identifies the latest product reload; results from any other reload are not bound.
  private int loadGeneration;

  /**
   * Registers as a lifecycle observer of the fragment, so onDestroy runs on the fragment's
   * ON_DESTROY event.
   */
  public ProductDetailPresenter(ProductDetailFragment view,
      LoadingManager loadingManager,
      CartUpdater navigator,
      io.reactivex.subjects.BehaviorSubject<CartInfo> cartInfoObservable) {
    this.view = view;
    this.navigator = navigator;
    this.cartInfoObservable = cartInfoObservable;
    view.getLifecycle().addObserver(this);
  }

  public static void logAnalyticsSuccess(AppResponse response) {
    Log.i("ANALYTICS", "Event sent successfully!");
  }

  /**
   * Wraps the single note in a one-element list for the given cart, so the request has the same
   * shape as a multi-product update. On success onNoteUpdated receives the note text that was
   * sent, and on failure handleError runs.
   */
  public void addNote(final Long productId,
      Long cartId,
      final String note) {
    ProductNoteUpdateRequest productNoteUpdate = new ProductNoteUpdateRequest(productId, note);
    List<ProductNoteUpdateRequest> noteUpdates = Collections.singletonList(productNoteUpdate);

    ProductNotesUpdateRequest request = new ProductNotesUpdateRequest(cartId, noteUpdates);

    LoadingManager
         .getInstance()
         .subscribeWithLoadingAndError(CartRepository.getInstance().cartService.addNote(request),
                response -> onNoteUpdated(note, response), this::handleError);
  }

  /**
   * Shows the throwable's own message when it is non-null and non-empty, otherwise a fixed
   * fallback text, and logs the throwable in both cases.
   */
  public final void handleError(Throwable throwable) {
    if (throwable.getMessage() != null && !throwable.getMessage().isEmpty()) {
      view.showErrorMessage(throwable.getMessage());
    } else {
      view.showErrorMessage("Bir hata oluştu");
    }
    timber.log.Timber.e(throwable);
  }

  /**
   * Takes a new generation number before subscribing, and both callbacks compare it to the current
   * counter. For example, if reload 1 is still pending when reload 2 starts, the counter is 2, so
   * a late result or error from reload 1 is dropped and only reload 2 can bind.
   */
  public void loadProductWithCart(Long id, CartInfo cartInfo) {
    final int generation = ++loadGeneration;
    LoadingManager.getInstance().subscribeWithLoadingAndError(
        ProductRepository.getInstance().productService.getProductById(id)
            .map(storeProductInfoAppResponse ->
                    ProductConverter.convertToProductModelWithCartInfo(storeProductInfoAppResponse.getData(),
                        cartInfo)),
        product -> {
          if (generation == loadGeneration) {
            bindProduct(product);
          }
        },
        throwable -> {
          if (generation == loadGeneration) {
            handleError(throwable);
          }
        });
  }

  /**
   * Because the source is a BehaviorSubject, subscribing replays its latest cart info at once, so
   * a product load starts immediately if a value exists, and again on every later emission.
   */
  public void observeCartInfo(Long id) {
    disposables.add(cartInfoObservable.observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe(cartInfo -> loadProductWithCart(id, cartInfo), timber.log.Timber::w));
  }

  /**
   * The response body is not read; the note that was sent is taken as the saved value. Writing the
   * product back into the fragment's arguments keeps the stored product in step with the new note,
   * and then the keyboard is hidden, the dialog is closed and the bus event is posted.
   */
  public void onNoteUpdated(String note, AppResponse cartInfoResponse) {
    ProductDetailFragment fragment = view;
    fragment.product.setNote(note);
    if (fragment.getArguments() != null) {
      fragment.getArguments().putSerializable("ARG_PRODUCT_MODEL", fragment.product);
    }
    fragment.updateProductNoteButton(note);
    AppUtils.hideKeyboard(fragment.getActivity());
    fragment.noteDialogFragment.dismiss();
    AppUtils.getBus().post("TAG_NOTE_UPDATED", new EmptyHolder());
  }

  /**
   * A null product is ignored and nothing on screen changes. Otherwise the fragment's product is
   * replaced first, because later steps read it back through fragment.product.
   */
  public final void bindProduct(ProductModel product) {
    if (product != null) {
      ProductDetailFragment fragment = view;
      fragment.product = product;
      fragment.rvDetails.setLayoutManager(new LinearLayoutManager(fragment.getContext()));
      fragment.rvDetails.setHasFixedSize(true);
      fragment.rvDetails.setNestedScrollingEnabled(false);
      // A new adapter is made on each bind, so details from an earlier bind do not pile up in the
      // list.
      ProductDetailAdapter adapter = fragment.pendingRequest = new ProductDetailAdapter();
      fragment.rvDetails.setAdapter(adapter);

      AnalyticsTracker tracker = BaseApplication.getDataHelper();
      String listName = fragment.listName;
      String listId = fragment.listCategory;
      // The tracking call is wrapped in a Completable and handed to the tracker's execute, rather
      // than being run inline.
      tracker.execute(io.reactivex.Completable.fromAction(() -> tracker.trackProduct(product, listName, listId, null)));

      // The note button is shown only when the product already has a cart amount and the fragment
      // allows adding.
      if (fragment.hasCartAmount(product) && fragment.addable) {
        fragment.llProductNoteButton.setVisibility(View.VISIBLE);
      } else {
        fragment.llProductNoteButton.setVisibility(View.GONE);
      }
      // Only sets the filled heart; this method never switches it back when the product is not a
      // favourite.
      if (fragment.isFavourite) {
        fragment.favoriteImageView.setImageResource(R.drawable.ic_solid_heart);
      }

      // Normal and high resolution image urls for the slider
      List<ImageUrls> images = fragment.product.getImages();
      ImageSliderView imageSliderView = fragment.imageSliderView;
      // detailUrls and hdUrls are parallel, so index i of each comes from the same image. An image
      // without a given key leaves null at that index.
      String[] detailUrls = new String[images.size()];
      for (int i = 0; i < images.size(); i++) {
        detailUrls[i] = images.get(i).getUrls().get("PRODUCT_DETAIL");
      }
      String[] hdUrls = new String[images.size()];
      for (int i = 0; i < images.size(); i++) {
        hdUrls[i] = images.get(i).getUrls().get("PRODUCT_HD");
      }
      imageSliderView.setImages(detailUrls, hdUrls);
      fragment.productNameTextView.setText(fragment.product.getName());

      ProductModel shownProduct = fragment.product;
      Integer regularPrice = shownProduct.getRegularPrice();
      Integer shownPrice = shownProduct.getShownPrice();
      // For example, a regular price of 1500 with a shown price of 1200 shows both prices, with
      // the final one in green. Equal prices show only the final price in black.
      if (shownPrice < regularPrice) {
        fragment.regularPriceTextView.setVisibility(View.VISIBLE);
        fragment.regularPriceTextView.setText(
            fragment.getString(R.string.price_template_text, AppUtils.formatCurrency(regularPrice)));
        fragment.finalPriceTextView.setText(
            fragment.getString(R.string.price_template_text, AppUtils.formatCurrency(shownPrice)));
        fragment.finalPriceTextView.setTextColor(fragment.getResources().getColor(R.color.green_price));
      } else {
        fragment.regularPriceTextView.setVisibility(View.GONE);
        fragment.finalPriceTextView.setText(
            fragment.getString(R.string.price_template_text, AppUtils.formatCurrency(shownPrice)));
        fragment.finalPriceTextView.setTextColor(
            fragment.getResources().getColor(R.color.brand_color_primary_black_500));
      }

      // Detail rows and the note button are updated only while the fragment still has a view.
      if (fragment.product != null && fragment.getView() != null) {
        if (!TextUtils.isEmpty(fragment.product.getDescription())) {
          fragment.pendingRequest.addDetail(new ProductDetail(
              fragment.getResources().getString(R.string.description_title),
              fragment.product.getDescription()));
        }
        if (fragment.product.getPropertyInfosMap() != null
            && fragment.product.getPropertyInfosMap().get("NUTRITIONAL") != null) {
          ProductDetail detail = new ProductDetail(
              fragment.getResources().getString(R.string.nutritional_title), "");
          detail.setPropertyInfos(fragment.product.getPropertyInfosMap().get("NUTRITIONAL"));
          fragment.pendingRequest.addDetail(detail);
        }
        // The title is visible only if at least one of the description or nutritional rows was
        // added.
        fragment.tvDetailTitle.setVisibility(
            fragment.pendingRequest.getItemCount() != 0 ? View.VISIBLE : View.GONE);
        // Passing true removes and recycles the existing views when the adapter is swapped.
        fragment.rvDetails.swapAdapter(fragment.pendingRequest, true);
        fragment.pendingRequest.setOnItemClickListener(fragment::onPropertyItemClicked);
        fragment.updateProductNoteButton(fragment.product.getNote());
      }
      // Runs even when the fragment has no view.
      fragment.updateAddToCartUi();

      // Only the first badge is shown. Its first color code tints the background and its second,
      // parsed with Color.parseColor, colors the text.
      if (!product.getBadges().isEmpty()) {
        fragment.tvBadge.setVisibility(View.VISIBLE);
        fragment.tvBadge.setText(product.getBadges().get(0).getValue());
        UiExtensions.tintDrawable(fragment.tvBadge.getBackground(),
            product.getBadges().get(0).getColorCodes().get(0));
        fragment.tvBadge.setTextColor(Color.parseColor(product.getBadges().get(0).getColorCodes().get(1)));
      }
      // The listener captures this product, so cart amount changes refer to the product bound
      // here.
      fragment.numberPickerButton.setValueChangedListener(
          (first, second) -> fragment.onCartAmountChanged(product, first, second));

      // Product parameters for web statistics
      HashMap<String, String> params = new HashMap<>();
      params.put("pid", product.getId().toString());
      // The image parameter is added only when every step of the chain, from the list to the
      // PRODUCT_DETAIL url, is non-null.
      if (product.getImages() != null && !product.getImages().isEmpty()
          && product.getImages().get(0) != null
          && product.getImages().get(0).getUrls() != null
          && product.getImages().get(0).getUrls().get("PRODUCT_DETAIL") != null) {
        params.put("pimg", product.getImages().get(0).getUrls().get("PRODUCT_DETAIL"));
      }
      if (product.getName() != null) {
        params.put("pttl", product.getName());
      }
      if (product.getRegularPrice() != null) {
        // Commas from the currency format become dots, so a formatted value such as 12,50 is sent
        // as 12.50.
        params.put("pmprc", AppUtils.formatCurrency(product.getRegularPrice()).replaceAll(",", "."));
      }
      if (product.getShownPrice() != null) {
        params.put("pprc", AppUtils.formatCurrency(product.getShownPrice()).replaceAll(",", "."));
      }
      if (product.getCategory() != null && product.getCategory().getName() != null) {
        params.put("pcatc", product.getCategory().getName());
      }
      if (product.getBrand() != null && product.getBrand().getName() != null) {
        params.put("pbrn", product.getBrand().getName());
      }
      if (product.getPrettyName() != null) {
        // The page url is the web base url with the product's pretty name appended directly, with
        // no separator added.
        params.put("ur", AppUtils.getWebBaseUrl(fragment.getContext()) + product.getPrettyName());
      }
      WebStatsTracker.INSTANCE.trackPageView(fragment, params);
    }
  }

  /**
   * Raising the counter makes the callbacks of any pending reload skip binding and error display,
   * and clearing the disposables stops further cart info emissions.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  public void onDestroy() {
    loadGeneration++;
    disposables.clear();
  }
}
