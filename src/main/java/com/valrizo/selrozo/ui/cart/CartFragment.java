/*
 * Cart screen that lists the cart lines, the price summary and discounts, the bag and alternative
 * choices, and product recommendations, and that starts checkout. Cart data arrives from
 * CartPresenter through the CartContract callbacks (onCartUpdated, initCart, showEmptyCart,
 * showRecommendedProducts and others) and is drawn into ButterKnife-bound views, while user
 * actions go back to the presenter or to LoadingManager requests. State is shared across methods
 * in cartInfo, cartAdapter, canCheckout, mode (standard or deletion) and additionOrderInfo, which
 * switches the screen into adding to an existing order. The fragment listens to RxBus events only
 * between onStart and onStop, and the Dagger injection in onAttach must run before any presenter
 * call.
 */
package com.valrizo.selrozo.ui.cart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.valrizo.selrozo.R;
import com.valrizo.selrozo.activity.HomeActivity;
import com.valrizo.selrozo.common.BaseApplication;
import com.valrizo.selrozo.common.BaseHomeFragment;
import com.valrizo.selrozo.custom.CustomInfoDialog;
import com.valrizo.selrozo.custom.CustomNestedScrollView;
import com.valrizo.selrozo.custom.CustomRecyclerView;
import com.valrizo.selrozo.data.model.DeliveryModel;
import com.valrizo.selrozo.data.model.ProductModel;
import com.valrizo.selrozo.data.model.ServiceArea;
import com.valrizo.selrozo.data.model.converter.ProductConverter;
import com.valrizo.selrozo.data.AppResponse;
import com.valrizo.selrozo.data.model.request.RecommendedProductInfosRequest;
import com.valrizo.selrozo.data.model.response.User;
import com.valrizo.selrozo.data.model.response.cart.CartInfo;
import com.valrizo.selrozo.data.model.response.cart.CartItem;
import com.valrizo.selrozo.data.model.response.cart.CartItemInfo;
import com.valrizo.selrozo.data.model.response.cart.Line;
import com.valrizo.selrozo.data.model.response.cart.RecommendedProductInfos;
import com.valrizo.selrozo.data.model.response.order.OrderInfo;
import com.valrizo.selrozo.data.model.response.product.StoreProductInfo;
import com.valrizo.selrozo.data.user.model.UserInfo;
import com.valrizo.selrozo.ui.cart.usernotloggedin.UserNotLoggedInDialogFragment;
import com.valrizo.selrozo.ui.checkout.CheckoutActivity;
import com.segmentify.segmentifyandroidsdk.SegmentifyManager;
import com.segmentify.segmentifyandroidsdk.model.ProductRecommendationModel;
import com.segmentify.segmentifyandroidsdk.model.RecommendationModel;

import io.reactivex.Observable;

import kotlin.jvm.functions.Function1;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import app.ui.cart.di.CartFragmentHolder;
import app.ui.adapter.BaseSpinnerAdapter;
import app.ui.adapter.CartAdapter;
import app.ui.adapter.ProductListAdapter;
import app.analytics2.AnalyticsTracker;
import app.events.SectionHolder;
import app.events.EmptyHolder;
import app.events.RecommendedProductForCartEvent;
import app.events.UserHolder;
import app.home.navigation.NotificationKind;
import app.home.navigation.FilterState;
import app.ui.GridSpacingDecoration;
import app.di.service.CartRepository;
import app.network.LoadingManager;
import app.checkout.usecase.CreateCheckoutUseCase;
import app.analytics2.WebStatsTracker;
import app.update.UpdateFlags;
import app.util.OnTextSubmitListener;
import app.util.SafeClickListener;
import app.util.AppUtils;
import app.client.core.contract.CartContract;

import net.cachapa.expandablelayout.ExpandableLayout;

public class CartFragment extends BaseHomeFragment implements dagger.android.HasAndroidInjector, CartContract {
    private static final String TAG_PHONE_VERIFIED = "TAG_PHONE_VERIFIED";
    private static final String TAG_CART_CREATE_CHECKOUT = "TAG_CART_CREATE_CHECKOUT";
    private static final String TAG_QUIT_ORDER_ADDITION_MODE = "TAG_QUIT_ORDER_ADDITION_MODE";
    private static final String TAG_NOTE_UPDATED = "TAG_NOTE_UPDATED";
    private static final String TAG_RECOMMENDED_PRODUCT_FOR_CART_RECEIVED = "TAG_RECOMMENDED_PRODUCT_FOR_CART_RECEIVED";

    /**
     * Bundle key under which newInstance stores the order being extended; onCreate reads it back
     * into additionOrderInfo.
     */
    private static final String ARG_ADDITIONAL_ORDER_INFO = "ARG_ADDITIONAL_ORDER_INFO";

    //region : butterKnife
    @BindView(R.id.cartRecyclerView)
    public CustomRecyclerView cartRecyclerView;
    @BindView(R.id.cartTotalTextView)
    public TextView cartTotalTextView;
    @BindView(R.id.checkoutAmountTextView)
    public TextView checkoutAmountTextView;
    @BindView(R.id.productCountTextView)
    public TextView productCountTextView;
    @BindView(R.id.sendCartButton)
    public TextView sendCartButton;
    @BindView(R.id.emptyCartLayout)
    public CustomNestedScrollView emptyCartLayout;
    @BindView(R.id.valrizoDiscountTextView)
    public TextView valrizoDiscountTextView;
    @BindView(R.id.valrizoDiscountTitleTextView)
    public TextView valrizoDiscountTitleTextView;
    @BindView(R.id.cartDiscountTextView)
    public TextView cartDiscountTextView;
    @BindView(R.id.cartDiscountTitleTextView)
    public TextView cartDiscountTitleTextView;
    @BindView(R.id.specialDiscountTextView)
    public TextView specialDiscountTextView;
    @BindView(R.id.specialDiscountTitleTextView)
    public TextView specialDiscountTitleTextView;

    /**
     * Shown only while mode is DELETION; applyMode switches it.
     */
    @BindView(R.id.deletePanelLayout)
    public View deletePanelLayout;
    @BindView(R.id.selectAllOrClearCheckBox)
    public CheckBox selectAllOrClearCheckBox;
    @BindView(R.id.cartStatusTextView)
    public TextView cartStatusTextView;
    @BindView(R.id.orderAdditionLayout)
    public View orderAdditionLayout;
    @BindView(R.id.additionToOrderTextView)
    public TextView additionToOrderTextView;
    @BindView(R.id.cartLayout)
    public RelativeLayout cartLayout;
    @BindView(R.id.emptyCartBackgroundImageView)
    public AppCompatImageView emptyCartBackgroundImageView;
    @BindView(R.id.emptyCartFirstMessageTextView)
    public TextView emptyCartFirstMessageTextView;
    @BindView(R.id.emptyCartSecondMessageTextView)
    public TextView emptyCartSecondMessageTextView;
    @BindView(R.id.startShoppingButton)
    public Button startShoppingButton;
    /**
     * Hidden in addition mode and for shipment or foundation carts; updateCartSummary,
     * quitAdditionMode and onViewCreated all set its visibility.
     */
    @BindView(R.id.bagSelectionLayout)
    public View bagSelectionLayout;
    @BindView(R.id.plasticBagRadioButton)
    public RadioButton plasticBagRadioButton;
    @BindView(R.id.shoppingBagRadioButton)
    public RadioButton shoppingBagRadioButton;
    @BindView(R.id.plasticBagWarningTextView)
    public TextView plasticBagWarningTextView;
    /**
     * Both recommendation containers start hidden in onViewCreated and are shown by
     * showRecommendedProducts once it gets a non-empty list.
     */
    @BindView(R.id.llRecommendedProducts)
    public LinearLayoutCompat llRecommendedProducts;
    @BindView(R.id.llRecommendedProductsEmptyCart)
    public LinearLayoutCompat llRecommendedProductsEmptyCart;
    @BindView(R.id.rvRecommendedProducts)
    public CustomRecyclerView rvRecommendedProducts;
    @BindView(R.id.rvRecommendedProductsEmptyCart)
    public CustomRecyclerView rvRecommendedProductsEmptyCart;
    @BindView(R.id.plasticBagInfoTextView)
    public AppCompatTextView plasticBagInfoTextView;
    @BindView(R.id.shoppingBagInfoTextView)
    public AppCompatTextView shoppingBagInfoTextView;
    @BindView(R.id.alternativeChoiceConstraintLayout)
    public ConstraintLayout alternativeChoiceConstraintLayout;
    @BindView(R.id.alternativeSpinner)
    public Spinner alternativeSpinner;
    @BindView(R.id.itemStatusLayout)
    public RelativeLayout itemStatusLayout;
    /**
     * Its expansion state drives the arrow icon in expandIndicatorImageView through the listener
     * set in onViewCreated.
     */
    @BindView(R.id.bottomExpandableLayout)
    public ExpandableLayout bottomExpandableLayout;
    @BindView(R.id.expandIndicatorImageView)
    public ImageView expandIndicatorImageView;
    @BindView(R.id.mainScrollView)
    public CustomNestedScrollView mainScrollView;
    @BindView(R.id.discountDescBand)
    public TextView discountDescBand;
    @BindView(R.id.electronicSwitchTextView)
    public TextView electronicSwitchTextView;
    @BindView(R.id.switchBadgeTextView)
    public TextView switchBadgeTextView;
    @BindView(R.id.electronicSwitchLinearLayout)
    public LinearLayout electronicSwitchLinearLayout;
    @BindView(R.id.electonicShipmentInfoTextView)
    public TextView electonicShipmentInfoTextView;
    //endregion


    @Inject
    public CartPresenter cartPresenter;
    /**
     * Returned by androidInjector() so Dagger can inject children of this fragment.
     */
    @Inject
    public dagger.android.DispatchingAndroidInjector<Object> androidInjector;
    /**
     * Static, so all CartFragment instances share it; initAlternatives rebuilds it from string
     * resources, and the list order is the spinner order that setupAlternatives selects by index.
     */
    public static List<CartAlternative> alternatives;

    /**
     * Non-null means addition mode, where items are added to an already placed order; set from the
     * arguments in onCreate and cleared by quitAdditionMode.
     */
    public OrderInfo additionOrderInfo = null;
    /**
     * Last cart handed to updateCartSummary; showRecommendedProducts and quitAdditionMode read it,
     * and it stays null until the first non-empty cart is shown.
     */
    public CartInfo cartInfo;
    /**
     * Created by initCart on the first non-empty cart, so it is null before that; most methods
     * check for null before use.
     */
    public CartAdapter cartAdapter;
    public ProductListAdapter recommendedAdapter;
    /**
     * Set in updateCartSummary: false when not in addition mode and the cart is still below the
     * checkout minimum, true otherwise; gates both checkout paths.
     */
    public boolean canCheckout;
    /**
     * Holds the dialog opened by showNoteDialog so onNoteUpdated can close it after the note is
     * saved.
     */
    public AlertDialog noteDialog;

    public boolean discountVisible = false;


    /**
     * Product ids already reported as list views, so trackVisibleProducts reports each product at
     * most once per fragment instance; nothing in this class clears it.
     */
    public HashSet<Long> trackedProductIds = new HashSet<>();
    /**
     * Current screen mode; it drives the deletion panel, the adapter's mode, the delete button
     * state and what the back button does.
     */
    public NotificationKind mode = NotificationKind.STANDARD;


    /**
     * Handed to CartAdapter as its add/change-amount callback and forwarded unchanged to the
     * presenter.
     */
    private void addProduct(ProductModel productModel, int availability, int amount, int cartBucketItemId, String listName, String sourceName) {
        cartPresenter.addProduct(productModel, availability, amount, cartBucketItemId, listName, sourceName);
    }

    /**
     * Sends one presenter addProduct call per selected entry with 0 as the second argument and the
     * line's current amount, after switching the mode back to STANDARD.
     */
    private void deleteSelectedItems() {
        if (cartAdapter == null)
            return;
        HashMap<Long, CartItemInfo> toDelete = cartAdapter.selectedItems;
        mode = NotificationKind.STANDARD;
        for (Map.Entry<Long, CartItemInfo> entry : toDelete.entrySet()) {
            final CartItemInfo cartItemInfo = entry.getValue();
            CartItem cartItem = cartItemInfo.getItem();
            ProductModel product = ProductConverter.convertToProductModel(cartItemInfo);
            int amount = cartItem.getAmount();
            // Uses the adapter's recorded position for this product, or -1 when selectedPositions
            // has no entry for it.
            int position = cartAdapter.selectedPositions.containsKey(cartItem.getProductId()) ? cartAdapter.selectedPositions.get(cartItem.getProductId()) : -1;
            cartPresenter.addProduct(product, 0, amount, position, "sepetim", "cart");

        }
    }


    @Override
    public dagger.android.AndroidInjector<Object> androidInjector() {
        return this.androidInjector;
    }

    /**
     * Skips when detached because initAlternatives needs getString, then rebuilds the list and a
     * spinner adapter that labels each CartAlternative and gives no item ids. When a preferred id
     * is passed, its index is selected; for example "UP_TO_CUSTOMER" selects index 2, and an
     * unknown id falls back to index 0. A null preferred leaves the spinner's default selection.
     */
    @Override
    public void setupAlternatives(String preferred) {
        if (!isAdded() || getActivity() == null)
            return;

        CartFragment.initAlternatives(this);
        BaseSpinnerAdapter baseSpinnerAdapter = new BaseSpinnerAdapter(CartFragment.alternatives, this.getContext()) {
            @Override
            public long extractId(Object o) {
                return INVALID_ID;
            }

            @Override
            public String extractLabel(Object o) {
                return ((CartAlternative) o).label;
            }
        };
        alternativeSpinner.setAdapter(baseSpinnerAdapter);

        if (preferred != null) {
            int index = 0;
            for (CartAlternative alternative : CartFragment.alternatives) {
                if (alternative.id.equals(preferred)) {
                    // indexOf compares by id through CartAlternative.equals, so this is the first
                    // entry with the matching id.
                    index = CartFragment.alternatives.indexOf(alternative);
                }
            }
            alternativeSpinner.setSelection(index, false);
        }
    }


    /**
     * An option for the alternative-product choice: id is the value sent with checkout and label
     * is the text shown in the spinner. Equality and hash use only id, so two entries with the
     * same id but different labels are equal, and id must be non-null for both methods to work.
     */
    public static class CartAlternative {
        public String id;
        public String label;

        public CartAlternative(String id, String label) {
            this.id = id;
            this.label = label;
        }

        @Override
        public boolean equals(Object obj) {
            return this == obj
                    || obj != null
                    && getClass() == obj.getClass()
                    && id.equals(((CartAlternative) obj).id);
        }

        @Override
        public int hashCode() {
            return id.hashCode();
        }
    }


    /**
     * Builds three alternatives in a fixed order, which is the order the spinner shows;
     * Arrays.asList returns a fixed-size list, so entries cannot be added or removed later. The
     * fragment must be attached for getString.
     */
    public static void initAlternatives(CartFragment cartFragment) {
        CartFragment.alternatives =
                Arrays.asList(
                        new CartAlternative("UP_TO_PERSONNEL", cartFragment.getString(R.string.alternative_key_up_to_personnel)),
                        new CartAlternative("NO_ALTERNATIVE", cartFragment.getString(R.string.alternative_key_no_alternative)),
                        new CartAlternative("UP_TO_CUSTOMER", cartFragment.getString(R.string.alternative_key_up_to_customer)));
    }


    /**
     * Marks the fragment as an overlay and attaches arguments only when an order is given, so a
     * null order yields a regular cart and a non-null one opens addition mode.
     */
    public static CartFragment newInstance(final OrderInfo additionalOrderInfo) {
        CartFragment cartFragment = new CartFragment();
        cartFragment.isOverlay = true;

        if (additionalOrderInfo != null) {
            Bundle args = new Bundle();
            args.putSerializable(ARG_ADDITIONAL_ORDER_INFO, additionalOrderInfo);
            cartFragment.setArguments(args);
        }

        return cartFragment;
    }

    @Override
    public void showDeliveryFeeInfo(String message) {
        new CustomInfoDialog(getContext(), "Teslimat Ücretleri", message).show();
    }

    /**
     * Prefers the Masterpass phone number when it is non-empty and otherwise uses the profile
     * phone; it expects homeActivity to be a HomeActivity with a user set.
     */
    private String getPhoneNumber() {
        User user = ((HomeActivity) homeActivity).user;
        if (!TextUtils.isEmpty(user.getMasterpassPhoneNumber())) {
            return user.getMasterpassPhoneNumber();
        }
        return user.getPhoneNumber();
    }

    /**
     * Shows the cart-switch control only when the cart has other bucket items and the screen is
     * not in addition mode. A MARKET cart offers a switch to the electronic cart and an unselected
     * badge, and any other portfolio offers a switch to the market cart with a selected badge; the
     * empty-cart detail text changes with it. Clicking asks the presenter to load the bucket
     * items.
     */
    private void updateElectronicSwitch(CartInfo cartInfo) {

        if (cartInfo.getBucketItemInfos() != null && !cartInfo.getBucketItemInfos().isEmpty() && this.additionOrderInfo == null) {

            electronicSwitchLinearLayout.setVisibility(View.VISIBLE);

            if (cartInfo.getLine().getStorePortfolio() == Line.StorePortfolio.MARKET) {
                electronicSwitchTextView.setText(R.string.switch_to_electronic_cart);
                switchBadgeTextView.setSelected(false);
                emptyCartSecondMessageTextView.setText(R.string.info_text_market_cart_empty_detail);
            } else {
                electronicSwitchTextView.setText(R.string.switch_to_market_cart);
                switchBadgeTextView.setSelected(true);
                emptyCartSecondMessageTextView.setText(R.string.info_text_electronic_cart_empty_detail);
            }

            // The count is turned into a string because setText(int) would treat a bare int as a
            // resource id.
            switchBadgeTextView.setText(cartInfo.getBucketItemInfos().size() + "");

            electronicSwitchLinearLayout.setOnClickListener(view -> cartPresenter.loadBucketItems());

        } else {

            electronicSwitchLinearLayout.setVisibility(View.GONE);
            emptyCartSecondMessageTextView.setText(R.string.info_text_product_number);

        }

        AppUtils.refreshState();
    }

    /**
     * Adapter callback that syncs the select-all checkbox. The listener is removed before
     * setChecked so the programmatic change does not fire selectAll or clearSelection. Then a
     * listener matching the state is installed: when all are selected, unchecking clears the
     * selection; otherwise, checking selects all.
     */
    private void updateSelectAll(HashMap<Long, CartItemInfo> selectedItems, boolean allSelected) {
        selectAllOrClearCheckBox.setOnCheckedChangeListener(null);
        selectAllOrClearCheckBox.setText(allSelected ? R.string.deselect_all_label : R.string.select_all_label);
        selectAllOrClearCheckBox.setChecked(allSelected);
        if (allSelected)
            selectAllOrClearCheckBox.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                if (!isChecked) {
                    cartAdapter.clearSelection();
                }
            });
        else
            selectAllOrClearCheckBox.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                if (isChecked) {
                    cartAdapter.selectAll();
                }
            });
        refreshDeleteButton();
    }

    @Override
    public void setDiscountBandVisible(Boolean isVisible) {
        discountVisible = isVisible;
        discountDescBand.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Item child-click handler from the cart adapter. It opens a note dialog prefilled with the
     * line's current note. Save passes the product id, line id, text and adapter position to
     * presenter addNote and leaves the dialog open; onNoteUpdated closes it once the presenter
     * reports success. Close hides the keyboard and dismisses.
     */
    public void showNoteDialog(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int pos) {


        CartItem item = ((CartItemInfo) adapter.getItem(pos)).getItem();
        Activity context = getActivity();
        String oldNote = item.getNote();
        OnTextSubmitListener onNoteSubmitListener = (String note) ->
                cartPresenter.addNote(item.getProductId(), item.getLineId(), note, pos);


        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = context.getLayoutInflater();

        // Inflated with no parent because the AlertDialog provides the container through setView.
        View dialogView = inflater.inflate(R.layout.dialog_add_note, null);
        builder.setView(dialogView);

        ImageView closeImageView = dialogView.findViewById(R.id.close_image_view);
        EditText noteEditText = dialogView.findViewById(R.id.product_note_edit_text);
        Button updateNoteButton = dialogView.findViewById(R.id.save_product_note_button);

        AlertDialog alertDialog = builder.create();

        closeImageView.setOnClickListener(v -> {
            AppUtils.closeSoftKeyboard(context, v);
            alertDialog.dismiss();
        });
        if (oldNote != null) {
            noteEditText.setText(oldNote);
        }
        updateNoteButton.setOnClickListener(v -> {
            onNoteSubmitListener.onTextSubmit(noteEditText.getText().toString());
            AppUtils.closeSoftKeyboard(context, v);
        });

        noteDialog = alertDialog;
        alertDialog.show();
    }

    /**
     * Converts the returned products with the current cartInfo and puts one shared adapter on both
     * recommendation lists, the one under the cart and the one in the empty-cart view. A click is
     * tracked as a product click before it goes to presenter addProduct. The containers are only
     * ever shown here, so an empty result leaves their visibility as it was.
     */
    @Override
    public void showRecommendedProducts(List<StoreProductInfo> productInfos) {
        List<ProductModel> productModels = ProductConverter.convertToProductModels(productInfos, cartInfo);
        recommendedAdapter = new ProductListAdapter(productModels, homeActivity, true, "CART_RECOMMENDED_PRODUCTS", "list",
                (productCardModel, position, amount, cartItemId, listName, sourceScreen) -> {
                    BaseApplication.getTrackingHelper().trackProductClick(productCardModel.getId().toString());
                    cartPresenter.addProduct(productCardModel, position, amount, cartItemId, listName, sourceScreen);
                }, this);

        rvRecommendedProducts.setAdapter(recommendedAdapter);
        rvRecommendedProductsEmptyCart.setAdapter(recommendedAdapter);

        if (!productModels.isEmpty()) {
            llRecommendedProducts.setVisibility(View.VISIBLE);
            llRecommendedProductsEmptyCart.setVisibility(View.VISIBLE);
        }
    }


    public void reloadCartItems() {
        cartPresenter.loadCartItems();
    }

    @Override
    public void showUserNotLoggedIn() {
        UserNotLoggedInDialogFragment.showDialog(this, true);
    }

    /**
     * Adapter callback when the adapter changes mode; it stores the mode, toggles the deletion
     * panel and refreshes the activity's delete button.
     */
    public void applyMode(NotificationKind mode) {
        this.mode = mode;
        deletePanelLayout.setVisibility((mode == NotificationKind.DELETION) ? View.VISIBLE : View.GONE);
        refreshDeleteButton();
    }

    /**
     * Called by the cart list's analytics listener with the first and last visible positions, both
     * inclusive; first 2 and last 4 give subList(2, 5), that is items 2, 3 and 4. Out-of-range
     * positions make subList throw, which is caught, so nothing is reported for that call. Only
     * products not yet in trackedProductIds are sent, in one batch.
     */
    private void trackVisibleProducts(int first, int last) {
        if (cartAdapter.getData().isEmpty()) {
            return;
        }

        List<CartItemInfo> visibleItems = null;
        try {
            visibleItems = cartAdapter.getData().subList(first, last + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ArrayList<ProductModel> visibleProducts = new ArrayList<>();
        if (visibleItems != null) {
            for (CartItemInfo item : visibleItems) {
                if (!trackedProductIds.contains(item.getItem().getProductId())) {
                    ProductModel product = ProductConverter.convertToProductModel(item);
                    visibleProducts.add(product);
                    trackedProductIds.add(item.getItem().getProductId());
                }
            }
        }

        if (!visibleProducts.isEmpty()) {
            BaseApplication.getDataHelper().trackProductListView(visibleProducts, "sepetim", "cart");
        }
    }

    /**
     * Injection runs before super.onAttach, so cartPresenter and androidInjector are set before
     * any later lifecycle callback uses them.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        AppUtils.inject(this);

        super.onAttach(context);
    }

    /**
     * Restores addition mode from the arguments; it stays null when newInstance got no order.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();
        if (args != null && args.getSerializable(ARG_ADDITIONAL_ORDER_INFO) != null) {
            additionOrderInfo = (OrderInfo) args.getSerializable(ARG_ADDITIONAL_ORDER_INFO);
        }
    }

    /**
     * Inflates with no parent and binds the ButterKnife fields, so none of them may be used before
     * this runs. The plastic bag warning starts hidden with its text taken from UpdateFlags.title.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_cart, null, false);
        ButterKnife.bind(this, view);

        plasticBagWarningTextView.setVisibility(View.GONE);
        plasticBagWarningTextView.setText(UpdateFlags.title);

        return view;
    }


    /**
     * Screen area of mainScrollView that is visible right now; refreshed after each layout pass
     * and on each scroll, then used to tell the cart list which rows are on screen.
     */
    public Rect globalRect = new Rect();

    /**
     * Focused-view listener of mainScrollView; the "cart_list" key matches the one initCart
     * registers with putViewRect, and that entry makes the cart list recheck its visible rows.
     */
    private void onFocusedViewsChanged(HashMap<String, Rect> focusedViews) {
        Iterator<Map.Entry<String, Rect>> iter = focusedViews.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, Rect> entry = iter.next();
            if (entry.getKey().equals("cart_list")) {
                cartRecyclerView.notifyVisibleItemsInRect(globalRect);
            }
        }
    }

    /**
     * Wires up the view in order: alternatives, the special-campaign check, the cart list and its
     * visibility tracking, the two horizontal recommendation lists, bag texts, the expand arrow,
     * the page-view event and the checkout button.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initAlternatives(this);

        final CartPresenter presenter = cartPresenter;
        LoadingManager loadingManager = LoadingManager.getInstance();
        // The result goes to presenter.handleUpdateResult and a failure to presenter.showError.
        Observable<AppResponse<Boolean>> specialCampaign = CartRepository.getInstance().cartService.checkForSpecialCampaing();
        loadingManager.execute(specialCampaign, response -> presenter.handleUpdateResult(response),
                error -> presenter.showError(error));

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        final DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        cartRecyclerView.setLayoutManager(layoutManager);
        cartRecyclerView.addItemDecoration(dividerItemDecoration);
        // Nested scrolling is turned off so the list scrolls with mainScrollView instead of on its
        // own.
        ViewCompat.setNestedScrollingEnabled(cartRecyclerView, false);
        cartRecyclerView.setAnalyticDataListener(this::trackVisibleProducts);

        // This listener is never removed, so the visible-row check runs again after every layout
        // pass.
        cartRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            mainScrollView.getGlobalVisibleRect(globalRect);
            cartRecyclerView.notifyVisibleItemsInRect(globalRect);
        });


        // 15 dp converted to pixels; the same decoration instance is added to both recommendation
        // lists.
        int spacePx = (int) AppUtils.dpToPixels(15, this.requireContext());
        GridSpacingDecoration itemDecoration = new GridSpacingDecoration(spacePx, 0);

        rvRecommendedProducts.addItemDecoration(itemDecoration);
        rvRecommendedProducts.setLayoutManager(new LinearLayoutManager((HomeActivity) homeActivity, LinearLayoutManager.HORIZONTAL, false));
        rvRecommendedProductsEmptyCart.setLayoutManager(new LinearLayoutManager((HomeActivity) homeActivity, LinearLayoutManager.HORIZONTAL, false));
        rvRecommendedProductsEmptyCart.addItemDecoration(itemDecoration);
        llRecommendedProducts.setVisibility(View.GONE);
        llRecommendedProductsEmptyCart.setVisibility(View.GONE);

        if (additionOrderInfo != null)
            bagSelectionLayout.setVisibility(View.GONE);

        plasticBagInfoTextView.setText(UpdateFlags.packageName);
        shoppingBagInfoTextView.setText(UpdateFlags.version);

        // The arrow changes only at fully expanded or fully collapsed; frames in between keep the
        // current icon.
        bottomExpandableLayout.setOnExpansionUpdateListener((expansionFraction, state) -> {
            if (state == ExpandableLayout.State.EXPANDED) {
                expandIndicatorImageView.setImageResource(R.drawable.ic_expand_arrow_down);
            } else if (state == ExpandableLayout.State.COLLAPSED) {
                expandIndicatorImageView.setImageResource(R.drawable.ic_expand_arrow_up);
            }
        });

        trackPageView();

        // Kotlin Function1 from Java must return a value, so the lambda returns null after
        // starting checkout; SafeClickListener is given 1000 along with it.
        final Function1 onClick = (v) -> {
            proceedToCheckout();

            return null;
        };

        sendCartButton.setOnClickListener(new SafeClickListener(1000, onClick));

    }

    /**
     * Shows the minimum-price warning when canCheckout is false. In a regular cart it sends the
     * selected alternative id ("UP_TO_PERSONNEL" when nothing is selected) and the plastic-bag
     * choice to the checkout use case, and the response goes to presenter.storeCartAndLoadUser. In
     * addition mode it asks the presenter for an addition checkout on the existing order's line
     * id.
     */
    private void proceedToCheckout() {
        if (canCheckout) {

            if (additionOrderInfo == null) {
                final CartPresenter presenter = cartPresenter;
                CartAlternative selectedAlternative = (CartAlternative) alternativeSpinner.getSelectedItem();
                String alternative = selectedAlternative != null ? selectedAlternative.id : "UP_TO_PERSONNEL";
                Boolean plasticBag = plasticBagRadioButton.isChecked();
                LoadingManager.getInstance()
                        .execute(presenter.checkoutRepo.execute(new CreateCheckoutUseCase.Params(alternative, plasticBag.booleanValue())).toObservable(),
                                response -> presenter.storeCartAndLoadUser(response),
                                error -> presenter.handleError(error));
            } else {
                cartPresenter.createAdditionCheckout(additionOrderInfo.getLine().getId());
            }
        } else {
            showMessage(getString(R.string.warning_text_price_not_enough));
        }
    }

    /**
     * Sends a page view whose "ur" entry is the deeplink prefix plus "sepetim"; onViewCreated and
     * logScreenView both call it.
     */
    private void trackPageView() {
        HashMap<String, String> customData = new HashMap<>();
        customData.put("ur", AppUtils.getDeeplinkPrefix(getContext()) + "sepetim");

        WebStatsTracker.INSTANCE.trackPageView(this, customData);
    }

    /**
     * Stores the cart and works out canCheckout. Outside addition mode, a positive
     * priceLeftForCheckout, for example 25, blocks checkout and shows the status text with the
     * formatted 25. Addition mode always allows checkout and shows the target order's delivery
     * date and time slot. Count and total are written only while the fragment is attached.
     */
    private void updateCartSummary(CartInfo cartInfo) {
        this.cartInfo = cartInfo;

        if (additionOrderInfo == null && cartInfo.getPriceLeftForCheckout() > 0 && isAdded() && getActivity() != null) {
            canCheckout = false;
            String priceDifference = AppUtils.formatCurrency(cartInfo.getPriceLeftForCheckout());
            cartStatusTextView.setText(getString(R.string.info_text_cart_status_limit_not_reached, priceDifference));
            cartStatusTextView.setVisibility(View.VISIBLE);
            orderAdditionLayout.setVisibility(View.GONE);
        } else {
            canCheckout = true;
            cartStatusTextView.setVisibility(View.GONE);

            if (additionOrderInfo != null) {
                orderAdditionLayout.setVisibility(View.VISIBLE);
                // SimpleDateFormat with the pattern dd.MM.yyyy renders the delivery date as day,
                // month and four-digit year in the device's default locale.
                additionToOrderTextView.setText(String.format(getString(R.string.cart_addition_mode_info),
                        new SimpleDateFormat("dd.MM.yyyy").format(additionOrderInfo.getLine().getDeliveryDate()),
                        additionOrderInfo.getLine().getTimeSlotDetails()));
                bagSelectionLayout.setVisibility(View.GONE);
            }
        }

        // Bag and alternative choices appear only for non-shipment carts that have reached the
        // minimum and are outside a FOUNDATION service area, and the bag choice never appears in
        // addition mode. This check runs after the addition-mode branch above.
        if (cartInfo.getLine().getDeliveryModel() != DeliveryModel.SHIPMENT && cartInfo.getPriceLeftForCheckout() <= 0 && cartInfo.getLine().getServiceAreaObjectType() != ServiceArea.FOUNDATION) {
            bagSelectionLayout.setVisibility(additionOrderInfo == null ? View.VISIBLE : View.GONE);
            alternativeChoiceConstraintLayout.setVisibility(View.VISIBLE);
        } else {
            alternativeChoiceConstraintLayout.setVisibility(View.GONE);
            bagSelectionLayout.setVisibility(View.GONE);
        }

        if (isAdded() && getActivity() != null) {
            final List<CartItemInfo> cartItemInfos = cartInfo.getItemInfos();
            // A null item list counts as 0 products.
            final Integer size = cartItemInfos != null ? cartItemInfos.size() : 0;
            productCountTextView.setText(getString(R.string.info_text_product_count, size));
            cartTotalTextView.setText(String.format("%s %s", AppUtils.formatCurrency(cartInfo.getRevenue()), getResources().getString(R.string.currency)));
            cartLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing when the cart has no items or no product price, so the previous figures stay on
     * screen. Each of the three discount rows is shown only when its amount is above 0, and its
     * text is set even when hidden; 1250 becomes "-" followed by formatCurrency(1250) and " TL".
     */
    public void updateDiscounts(CartInfo currentCartInfo) {
        if (currentCartInfo != null && currentCartInfo.getItemInfos() != null && !currentCartInfo.getItemInfos().isEmpty() && currentCartInfo.getProductPrice() != null) {
            checkoutAmountTextView.setText(AppUtils.formatCurrency(currentCartInfo.getProductPrice()) + " TL");

            Integer discount = currentCartInfo.getShownProductDiscount();
            boolean visible = discount > 0;

            valrizoDiscountTitleTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
            valrizoDiscountTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
            valrizoDiscountTextView.setText(new StringBuilder("-").append(AppUtils.formatCurrency(discount)).append(" TL").toString());

            discount = currentCartInfo.getShownLineDiscount();
            visible = discount > 0;

            cartDiscountTitleTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
            cartDiscountTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
            cartDiscountTextView.setText(new StringBuilder("-").append(AppUtils.formatCurrency(discount)).append(" TL").toString());

            discount = currentCartInfo.getLineSpecialDiscount();
            visible = discount > 0;
            specialDiscountTitleTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
            specialDiscountTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
            specialDiscountTextView.setText(new StringBuilder("-").append(AppUtils.formatCurrency(discount)).append(" TL").toString());
        }
    }

    /**
     * Main presenter callback for a new cart state. An empty or null item list clears any existing
     * adapter and shows the empty view. The first non-empty cart builds the adapter through
     * initCart; later ones reuse the adapter with the current mode and refresh the summary. The
     * delete button is refreshed in every case.
     */
    @Override
    public void onCartUpdated(CartInfo cartInfo) {
        updateDiscounts(cartInfo);

        List<CartItemInfo> items = cartInfo == null ? null : cartInfo.getItemInfos();
        if (items == null || items.isEmpty()) {
            if (cartAdapter != null) {
                cartAdapter.setNewData(new ArrayList<>());
            }
            showEmptyCart(cartInfo);
        } else {
            if (cartAdapter == null) {
                initCart(cartInfo);
                emptyCartLayout.setVisibility(View.GONE);
                cartLayout.setVisibility(View.VISIBLE);
            } else {
                cartAdapter.setMode(mode);
                cartAdapter.setNewData(items);
                updateCartSummary(cartInfo);
            }


        }
        refreshDeleteButton();
    }

    /**
     * Presenter callback after a note is saved; the position is the one showNoteDialog passed to
     * addNote. It updates the local item so the row shows the note without a reload, then closes
     * the dialog, so a dialog must have been opened first.
     */
    @Override
    public void onNoteUpdated(String newNote, Integer currentSelectPosition) {
        CartItemInfo cartItemInfo = cartAdapter.getItem(currentSelectPosition);
        CartItem item = cartItemInfo.getItem();
        item.setNote(newNote);
        cartAdapter.notifyItemChanged(currentSelectPosition);
        noteDialog.dismiss();
    }


    @Override
    public void showError(String message) {
        // Ignored while detached because a context is needed to show the message.
        if (getActivity() == null || !isAdded())
            return;
        AppUtils.showMessage(getContext(), message);
    }

    /**
     * Starts checkout in a new task with the checkout line id, the user, the cart and a phone
     * number. The foundation flag is added only when the user's location is a FOUNDATION service
     * area.
     */
    @Override
    public void openCheckout(final CartInfo cartInfo, final UserInfo userInfo) {
        Intent intent = new Intent(getContext(), CheckoutActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("EXTRA_CHECKOUT_ID", cartInfo.getLine().getId());
        intent.putExtra("ARG_USER", ((HomeActivity) homeActivity).user);
        intent.putExtra("EXTRA_CART", cartInfo);
        intent.putExtra("EXTRA_PHONE_NUMBER", getPhoneNumber());
        if (userInfo.getLocationInfo().getServiceAreaObjectType() == ServiceArea.FOUNDATION) {
            intent.putExtra("EXTRA_IS_FOUNDATION_MODE", true);
        }
        intent.putExtra("ARG_DELIVERY_MODEL", cartInfo.getLine().getDeliveryModel());
        startActivity(intent);
    }

    /**
     * Same as openCheckout without the new-task flag, plus the addition flag and the original
     * order's payment type, so it needs additionOrderInfo to be set.
     */
    @Override
    public void openAdditionCheckout(CartInfo cartInfo) {
        Intent intent = new Intent(getContext(), CheckoutActivity.class);
        intent.putExtra("EXTRA_CHECKOUT_ID", cartInfo.getLine().getId());
        intent.putExtra("ARG_USER", ((HomeActivity) homeActivity).user);
        intent.putExtra("EXTRA_PHONE_NUMBER", getPhoneNumber());
        intent.putExtra("EXTRA_IS_ADDITION_MODE", true);
        intent.putExtra("EXTRA_CART", cartInfo);
        intent.putExtra("EXTRA_ADDITION_MODE_PAYMENT_TYPE", additionOrderInfo.getLine().getMainPaymentType());
        intent.putExtra("ARG_DELIVERY_MODEL", cartInfo.getLine().getDeliveryModel());
        startActivity(intent);
    }

    @Subscribe(tags = {@Tag(TAG_PHONE_VERIFIED)}, thread = EventThread.MAIN_THREAD)
    public void phoneVerified(final SectionHolder sectionHolder) {
    }

    /**
     * A note change elsewhere triggers a full cart refresh.
     */
    @Subscribe(tags = {@Tag(TAG_NOTE_UPDATED)}, thread = EventThread.MAIN_THREAD)
    public void updatedNote(final EmptyHolder event) {
        cartPresenter.refreshCart();
    }


    /**
     * Leaves addition mode and refreshes the cart; the bag choice becomes visible again unless the
     * last known cart is a shipment cart, and it is also shown when no cart is known yet.
     */
    @Subscribe(tags = {@Tag(TAG_QUIT_ORDER_ADDITION_MODE)}, thread = EventThread.MAIN_THREAD)
    public void quitAdditionMode(EmptyHolder event) {
        additionOrderInfo = null;
        orderAdditionLayout.setVisibility(View.GONE);
        cartPresenter.refreshCart();

        if (cartInfo != null && cartInfo.getLine().getDeliveryModel() == DeliveryModel.SHIPMENT) {
            bagSelectionLayout.setVisibility(View.GONE);
        } else {
            bagSelectionLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the validated user on the activity. With no user, a pending membership form or no
     * consent flag, it falls back to proceedToCheckout. Otherwise it runs the same checkout
     * request, but hands the response and the user to presenter.onUserLoaded and errors to
     * presenter.showError.
     */
    @Subscribe(tags = {@Tag(TAG_CART_CREATE_CHECKOUT)}, thread = EventThread.MAIN_THREAD)
    public void userValidated(UserHolder holder) {
        if (homeActivity != null && holder.user != null) {
            ((HomeActivity) homeActivity).setUser(holder.user);
        }

        User user = holder.user;
        if (user == null || user.getShowMccMembershipForm() || !UpdateFlags.consentGiven) {
            proceedToCheckout();
        } else {
            if (canCheckout) {

                if (additionOrderInfo == null) {
                    final CartPresenter presenter = cartPresenter;
                    CartAlternative selectedAlternative = (CartAlternative) alternativeSpinner.getSelectedItem();
                    String alternative = selectedAlternative != null ? selectedAlternative.id : "UP_TO_PERSONNEL";
                    Boolean plasticBag = plasticBagRadioButton.isChecked();
                    LoadingManager.getInstance()
                            .execute(presenter.checkoutRepo.execute(new CreateCheckoutUseCase.Params(alternative, plasticBag.booleanValue())).toObservable(),
                                    response -> presenter.onUserLoaded(user, response),
                                    error -> presenter.showError(error));
                } else {
                    cartPresenter.createAdditionCheckout(additionOrderInfo.getLine().getId());
                }
            } else {
                showMessage(getString(R.string.warning_text_price_not_enough));
            }
        }
    }

    /**
     * Uses only the first recommendation model; a widget view is sent only when both action id and
     * instance id are present. Product ids are parsed as longs, so a non-numeric id throws
     * NumberFormatException, and the parsed ids are sent to the recommended-products request,
     * whose response goes to presenter.showRecommended.
     */
    @Subscribe(tags = {@Tag(TAG_RECOMMENDED_PRODUCT_FOR_CART_RECEIVED)}, thread = EventThread.MAIN_THREAD)
    public void recommendedProductsForCartReceived(RecommendedProductForCartEvent event) {
        final ArrayList<RecommendationModel> recommendationsModel = event.getData();
        if (recommendationsModel != null && !recommendationsModel.isEmpty()) {

            final ArrayList<ProductRecommendationModel> temp = recommendationsModel.get(0).getProducts();

            RecommendationModel recommendationModel = recommendationsModel.get(0);
            String actionId = recommendationModel.getActionId();
            String instanceId = recommendationModel.getInstanceId();
            if (actionId != null && instanceId != null) {
                SegmentifyManager.INSTANCE.sendWidgetView(instanceId, actionId);
            }

            if (temp != null && !temp.isEmpty()) {

                final ArrayList<Long> productIds = new ArrayList<>();
                for (final ProductRecommendationModel productModel : temp) {
                    productIds.add(Long.parseLong(productModel.getProductId()));
                }

                if (!productIds.isEmpty()) {
                    final CartPresenter presenter = cartPresenter;
                    RecommendedProductInfosRequest request = new RecommendedProductInfosRequest(productIds, RecommendedProductInfosRequest.Source.SEGMENTIFY);
                    LoadingManager loadingManager = LoadingManager.getInstance();
                    CartRepository cartRepository = CartRepository.getInstance();
                    Observable<AppResponse<RecommendedProductInfos>> recommendedProductInfos = cartRepository.cartService.getRecommendedProductInfos(request);
                    loadingManager.execute(recommendedProductInfos, response -> presenter.showRecommended(response),
                            error -> presenter.showError(error));
                }
            }
        }

    }

    /**
     * Hides the cart, shows the empty view, puts any existing adapter back in STANDARD mode,
     * reports a cart event with no cart, and updates the cart-switch control from the given cart.
     */
    @Override
    public void showEmptyCart(CartInfo cartInfo) {
        if (cartAdapter != null) {
            cartAdapter.setMode(NotificationKind.STANDARD);
        }

        cartLayout.setVisibility(View.GONE);
        emptyCartLayout.setVisibility(View.VISIBLE);

        BaseApplication.getTrackingHelper().trackCart(null);
        updateElectronicSwitch(cartInfo);
    }

    /**
     * Builds a new CartAdapter and carries over the old adapter's selection map when one exists,
     * so selected lines survive a rebuild. The adapter calls back into applyMode, updateSelectAll
     * and addProduct, and child clicks open the note dialog. The scroll listener stores the
     * visible rects and asks the scroll view to update focused views, which leads to
     * onFocusedViewsChanged.
     */
    @Override
    public void initCart(CartInfo cartInfo) {

        cartLayout.setVisibility(View.VISIBLE);
        emptyCartLayout.setVisibility(View.GONE);

        List<CartItemInfo> items = cartInfo.getItemInfos();

        HashMap<Long, CartItemInfo> selectedItems = new HashMap<>();
        if (cartAdapter != null) {
            selectedItems = cartAdapter.selectedItems;
        }

        cartAdapter = new CartAdapter(homeActivity, items, mode,
                new CartFragmentHolder(this),
                this::applyMode, this::updateSelectAll, this::addProduct);
        cartAdapter.selectedItems = selectedItems;
        cartAdapter.setOnItemChildClickListener(this::showNoteDialog);
        cartRecyclerView.setAdapter(cartAdapter);

        updateDiscounts(cartInfo);
        updateCartSummary(cartInfo);

        AnalyticsTracker tracker = BaseApplication.getDataHelper();
        // The view-cart event runs inside a Completable handed to the tracker's subscribeEvent
        // instead of being called directly.
        tracker.subscribeEvent(io.reactivex.Completable.fromAction(() -> tracker.trackViewCart(cartInfo)));

        mainScrollView.setFocusedViewListener(this::onFocusedViewsChanged);
        // Allocated once and reused on every scroll event to hold the cart list's visible rect.
        Rect tempRect1 = new Rect();

        mainScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                mainScrollView.getGlobalVisibleRect(globalRect);
                mainScrollView.setGlobalRect(globalRect);

                Rect tempRect = tempRect1;
                cartRecyclerView.getGlobalVisibleRect(tempRect);
                mainScrollView.putViewRect("cart_list", tempRect);

                mainScrollView.updateFocusedViews();
            }
        });

        refreshDeleteButton();

        updateElectronicSwitch(cartInfo);


    }

    /**
     * Does nothing without a home activity. Deletion needs a non-empty cart; for example, 3 lines
     * in DELETION mode with nothing selected give false. The result and the mode go to
     * HomeActivity.
     */
    private void refreshDeleteButton() {
        if (homeActivity == null)
            return;

        boolean empty = (cartAdapter != null ? cartAdapter.getData() : new ArrayList<>()).isEmpty();
        boolean canDelete = !empty;
        // in deletion mode something has to be selected as well
        if (mode == NotificationKind.DELETION) {
            canDelete &= cartAdapter != null && !cartAdapter.selectedItems.isEmpty();
        }
        ((HomeActivity) homeActivity).updateDeleteButton(canDelete, mode);
    }


    /**
     * Registers for bus events and refreshes the cart each time the fragment starts, so the cart
     * is current when the screen returns.
     */
    @Override
    public void onStart() {
        super.onStart();
        AppUtils.getBus().register(this);
        cartPresenter.refreshCart();
    }

    @Override
    public void onStop() {
        // Unregistering stops the @Subscribe handlers from running while the fragment is stopped.
        super.onStop();
        AppUtils.getBus().unregister(this);
    }

    @Override
    public String getScreenName() {
        return "Cart";
    }

    @Override
    public FilterState getHomeItem() {
        FilterState result = new FilterState(viewPagerIndex, true, getString(R.string.toolbar_header_cart));
        // The cart button is hidden while the cart itself is on screen.
        result.visible = false;
        return result;
    }

    @Override
    public void logScreenView() {
        trackPageView();
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    /**
     * In STANDARD mode, the first press enters deletion mode and resets the select-all checkbox to
     * its unchecked state. In DELETION mode, a press asks for confirmation and deletes the
     * selected lines on confirm.
     */
    @Override
    public void deleteClicked() {
        if (mode == NotificationKind.STANDARD) {
            NotificationKind newMode = this.mode = NotificationKind.DELETION;
            if (cartAdapter != null) {
                cartAdapter.setMode(newMode);
            }
            refreshDeleteButton();
            updateSelectAll(new HashMap<>(), false);
        } else {
            AppUtils.showDialog(this.getContext(), getString(R.string.warning_title),
                    "Seçili ürünleri sepetinizden çıkarmak istediğinize emin misiniz?",
                    this::deleteSelectedItems, null);
        }
    }

    /**
     * In deletion mode, back only puts the adapter back into STANDARD mode; otherwise it asks the
     * home activity to remove this fragment.
     */
    @Override
    public void onBackPressed() {
        if (mode == NotificationKind.DELETION) {
            if (cartAdapter != null) {
                cartAdapter.setMode(NotificationKind.STANDARD);
            }
        } else {
            ((HomeActivity) homeActivity).removeFragment(this);
        }
    }
}
