/*
 * Connects the cart screen's layout to a CartFragment: the constructor looks up each required view
 * by id, stores it in the fragment's fields, and attaches click and check-change listeners. Those
 * listeners act on the fragment directly, for example swapping the bag choice, toggling the bottom
 * panel, confirming a cart reset or asking for the minimum-amount text. Views that carry a
 * listener are also kept in this object's own fields, so that unbind() can later detach those
 * listeners. The constructor must run on the UI thread with the fragment's inflated root. unbind()
 * is then called once to release everything; a second call throws.
 */
package com.valrizo.selrozo.ui.cart;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrizo.selrozo.R;
import com.valrizo.selrozo.activity.HomeActivity;
import com.valrizo.selrozo.common.BaseHomeFragment;
import com.valrizo.selrozo.custom.CustomNestedScrollView;
import com.valrizo.selrozo.custom.CustomRecyclerView;
import com.valrizo.selrozo.data.model.DeliveryModel;
import com.valrizo.selrozo.data.model.ServiceArea;
import com.valrizo.selrozo.data.model.response.campaign.SpecialDiscountCampaign;
import com.valrizo.selrozo.data.model.response.cart.CartInfo;
import com.valrizo.selrozo.data.model.response.product.ProductListCriteria;
import com.valrizo.selrozo.fragment.BagPriceInfoFragment;
import com.valrizo.selrozo.ui.productlist.ProductListFragment;

import com.valrizo.selrozo.data.AppResponse;

import io.reactivex.Observable;

import app.ui.adapter.CartAdapter;
import app.home.navigation.Marker;
import app.home.navigation.NotificationKind;
import app.network.LoadingManager;
import app.di.service.CartRepository;

import app.util.AppUtils;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Holds the bound fragment and each view it gave a listener to, for as long as the binding lives.
 */
public class CartFragment_ViewBinding implements Unbinder {
    /**
     * The fragment the views were written into. It is non-null from construction until the first
     * unbind(), which also uses it to detect a repeated call.
     */
    public CartFragment target;

    /**
     * Each of the following View fields holds a view that got a listener in the constructor, so
     * unbind() can remove that listener again.
     */
    public View discountDescriptionView;

    public View plasticBagRadioView;

    public View shoppingBagRadioView;

    public View plasticBagInfoView;

    public View shoppingBagInfoView;

    public View startShoppingView;

    public View resetCartView;

    public View cancelDeletionView;

    public View bagInfoButtonView;

    public View expandTouchAreaView;

    public View servicePriceView;

    public View plasticBagImageView;

    public View shoppingBagImageView;

    public View cancelAdditionModeView;


    /**
     * Fills the fragment's view fields and wires every handler in one pass. Each Butterknife
     * findRequiredView call throws if the id is absent from the layout, naming the field or method
     * in the message, so a missing view fails here rather than later.
     */
    @UiThread
    public CartFragment_ViewBinding(final CartFragment cartFragment, View view) {
        // Stored first so unbind() can find the fragment even though all later work goes through
        // the captured cartFragment parameter.
        target = cartFragment;

        // Plain lookups like this one go straight into the fragment's fields. The typed variant
        // also checks that the view has the given class.
        cartFragment.cartRecyclerView = Utils.findRequiredViewAsType(view, R.id.cart_recycler_view, "field 'cartRecyclerView'", CustomRecyclerView.class);
        cartFragment.alternativeSpinner = Utils.findRequiredViewAsType(view, R.id.alternative_spinner, "field 'alternativeSpinner'", Spinner.class);
        cartFragment.cartStatusTextView = Utils.findRequiredViewAsType(view, R.id.cartStatusTextView, "field 'cartStatusTextView'", TextView.class);
        // Looked up without a type check, so the field holds a plain View.
        cartFragment.orderAdditionLayout = Utils.findRequiredView(view, R.id.cl_addition_mode_layout, "field 'orderAdditionLayout'");
        cartFragment.additionToOrderTextView = Utils.findRequiredViewAsType(view, R.id.tv_addition_info, "field 'additionToOrderTextView'", TextView.class);
        cartFragment.productCountTextView = Utils.findRequiredViewAsType(view, R.id.product_count_text_view, "field 'productCountTextView'", TextView.class);
        cartFragment.cartTotalTextView = Utils.findRequiredViewAsType(view, R.id.cart_total_text_view, "field 'cartTotalTextView'", TextView.class);
        cartFragment.cartLayout = Utils.findRequiredViewAsType(view, R.id.cart_layout, "field 'cartLayout'", RelativeLayout.class);
        cartFragment.emptyCartLayout = Utils.findRequiredViewAsType(view, R.id.empty_cart_layout, "field 'emptyCartLayout'", CustomNestedScrollView.class);
        // Only checked for presence; the view is not kept on the fragment
        Utils.findRequiredViewAsType(view, R.id.itemStatusTextView, "field 'itemStatusTextView'", TextView.class);
        cartFragment.itemStatusLayout = Utils.findRequiredViewAsType(view, R.id.itemStatusLayout, "field 'itemStatusLayout'", RelativeLayout.class);

         // Tapping the discount band opens a product list built from a special-discount campaign,
         // which takes the fragment's context.
         View discountDescription = Utils.findRequiredView(view, R.id.discount_description_text_view, "field 'discountDescBand' and method 'showCampaigns'");
         // castView checks the same view against the field's type, so one lookup serves both the
         // field and the listener.
         cartFragment.discountDescBand = Utils.castView(discountDescription, R.id.discount_description_text_view, "field 'discountDescBand'", TextView.class);
         // Kept only so unbind() can clear this listener.
         this.discountDescriptionView = discountDescription;
         // Butterknife's debouncing listener drops extra clicks that arrive before the current
         // click has finished, which stops a double tap from pushing two fragments.
         discountDescription.setOnClickListener(new DebouncingOnClickListener() {
                         @Override
                         public void doClick(View v) {
                             ProductListFragment productListFragment = ProductListFragment.newInstanceWithOptions(ProductListCriteria.createFromCampaign(new SpecialDiscountCampaign(cartFragment.getContext())),
                                     false, true);
                             // The cart is popped first and the product list is then shown through
                             // the host activity. homeActivity is cast to HomeActivity without a
                             // null check here.
                             cartFragment.onBackPressed();
                             ((HomeActivity) cartFragment.homeActivity).showFragment(productListFragment);
                         }
                 });

        cartFragment.mainScrollView = Utils.findRequiredViewAsType(view, R.id.main_scroll_view, "field 'mainScrollView'", CustomNestedScrollView.class);
        cartFragment.checkoutAmountTextView = Utils.findRequiredViewAsType(view, R.id.checkoutAmountTextView, "field 'checkoutAmountTextView'", TextView.class);
        cartFragment.valrizoDiscountTitleTextView = Utils.findRequiredViewAsType(view, R.id.valrizoDiscountTitleTextView, "field 'valrizoDiscountTitleTextView'", TextView.class);
        cartFragment.valrizoDiscountTextView = Utils.findRequiredViewAsType(view, R.id.valrizoDiscountTextView, "field 'valrizoDiscountTextView'", TextView.class);
        cartFragment.cartDiscountTitleTextView = Utils.findRequiredViewAsType(view, R.id.cartDiscountTitleTextView, "field 'cartDiscountTitleTextView'", TextView.class);
        cartFragment.cartDiscountTextView = Utils.findRequiredViewAsType(view, R.id.cartDiscountTextView, "field 'cartDiscountTextView'", TextView.class);
        cartFragment.specialDiscountTitleTextView = Utils.findRequiredViewAsType(view, R.id.specialDiscountTitleTextView, "field 'specialDiscountTitleTextView'", TextView.class);
        cartFragment.specialDiscountTextView = Utils.findRequiredViewAsType(view, R.id.specialDiscountTextView, "field 'specialDiscountTextView'", TextView.class);
        // Like itemStatusTextView above, the discounts layout is only required to exist and is not
        // stored on the fragment.
        Utils.findRequiredView(view, R.id.cl_discounts_layout, "field 'discountsLayout'");
        cartFragment.plasticBagWarningTextView = Utils.findRequiredViewAsType(view, R.id.tv_plastic_bag_warning, "field 'plasticBagWarningTextView'", TextView.class);

         // Bag choice, part one: the plastic-bag radio button. It is not in a RadioGroup, so the
         // exclusion is done by the listener below.
         View plasticBagRadio = Utils.findRequiredView(view, R.id.rb_plastic_bag, "field 'plasticBagRadioButton' and method 'onBagChoiceChanged'");
         cartFragment.plasticBagRadioButton = Utils.castView(plasticBagRadio, R.id.rb_plastic_bag, "field 'plasticBagRadioButton'", RadioButton.class);
         this.plasticBagRadioView = plasticBagRadio;

         ((CompoundButton) plasticBagRadio).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
             @Override
             public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                 // The two bag choices exclude each other
                 if (isChecked) {
                     // Example: checking plastic calls shoppingBagRadioButton.setChecked(false).
                     // That fires the shopping listener with isChecked false, which does nothing,
                     // so the two listeners never call each other in a loop.
                     if (compoundButton == cartFragment.plasticBagRadioButton) {
                         cartFragment.shoppingBagRadioButton.setChecked(false);
                     } else {
                         cartFragment.plasticBagRadioButton.setChecked(false);
                     }
                 }
             }
         });

         // Bag choice, part two: the shopping-bag radio button, with the same exclusion listener.
         View shoppingBagRadio = Utils.findRequiredView(view, R.id.rb_shopping_bag, "field 'shoppingBagRadioButton' and method 'onBagChoiceChanged'");
         cartFragment.shoppingBagRadioButton = Utils.castView(shoppingBagRadio, R.id.rb_shopping_bag, "field 'shoppingBagRadioButton'", RadioButton.class);
         this.shoppingBagRadioView = shoppingBagRadio;

         ((CompoundButton) shoppingBagRadio).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
             @Override
             public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                 // The two bag choices exclude each other
                 if (isChecked) {
                     // The body matches the plastic listener. It checks which button fired, so
                     // either listener gives the same result for either button.
                     if (compoundButton == cartFragment.plasticBagRadioButton) {
                         cartFragment.shoppingBagRadioButton.setChecked(false);
                     } else {
                         cartFragment.plasticBagRadioButton.setChecked(false);
                     }
                 }
             }
         });

         // The text next to each bag option selects that option when tapped.
         View plasticBagInfo = Utils.findRequiredView(view, R.id.tv_plastic_bag_info, "field 'plasticBagInfoTextView' and method 'plasticBagSelectionClicked'");
         cartFragment.plasticBagInfoTextView = Utils.castView(plasticBagInfo, R.id.tv_plastic_bag_info, "field 'plasticBagInfoTextView'", AppCompatTextView.class);
         this.plasticBagInfoView = plasticBagInfo;

         plasticBagInfo.setOnClickListener(new DebouncingOnClickListener() {
                         @Override
                         public void doClick(View v) {
                             // Checking the radio button here runs its check-change listener,
                             // which unchecks the other bag. Only the check state changes.
                             cartFragment.plasticBagRadioButton.setChecked(true);
                         }
                 });

         // The shopping-bag text does the same for its own radio button.
         View shoppingBagInfo = Utils.findRequiredView(view, R.id.tv_shopping_bag_info, "field 'shoppingBagInfoTextView' and method 'shoppingBagSelectionClicked'");
         cartFragment.shoppingBagInfoTextView = Utils.castView(shoppingBagInfo, R.id.tv_shopping_bag_info, "field 'shoppingBagInfoTextView'", AppCompatTextView.class);
         this.shoppingBagInfoView = shoppingBagInfo;

         shoppingBagInfo.setOnClickListener(new DebouncingOnClickListener() {
                         @Override
                         public void doClick(View v) {
                             cartFragment.shoppingBagRadioButton.setChecked(true);
                         }
                 });

        // The bottom info panel is an ExpandableLayout; expandTouchArea below toggles it.
        cartFragment.bottomExpandableLayout = Utils.findRequiredViewAsType(view, R.id.el_cart_info, "field 'bottomExpandableLayout'", ExpandableLayout.class);
        cartFragment.expandIndicatorImageView = Utils.findRequiredViewAsType(view, R.id.iv_arrow_indicator, "field 'expandIndicatorImageView'", ImageView.class);
        // The bag selection and delete panel layouts are stored as plain Views without a type
        // check.
        cartFragment.bagSelectionLayout = Utils.findRequiredView(view, R.id.layout_bag_info, "field 'bagSelectionLayout'");
        cartFragment.deletePanelLayout = Utils.findRequiredView(view, R.id.cl_delete_panel, "field 'deletePanelLayout'");
        cartFragment.selectAllOrClearCheckBox = Utils.findRequiredViewAsType(view, R.id.cb_selection_for_deletion, "field 'selectAllOrClearCheckBox'", CheckBox.class);
        cartFragment.alternativeChoiceConstraintLayout = Utils.findRequiredViewAsType(view, R.id.cl_alternative_choice, "field 'alternativeChoiceConstraintLayout'", ConstraintLayout.class);
        cartFragment.electronicSwitchLinearLayout = Utils.findRequiredViewAsType(view, R.id.ll_electronic_switch, "field 'electronicSwitchLinearLayout'", LinearLayout.class);
        cartFragment.electronicSwitchTextView = Utils.findRequiredViewAsType(view, R.id.tv_electronic_switch, "field 'electronicSwitchTextView'", TextView.class);
        cartFragment.switchBadgeTextView = Utils.findRequiredViewAsType(view, R.id.tv_switch_badge, "field 'switchBadgeTextView'", TextView.class);
        cartFragment.electonicShipmentInfoTextView = Utils.findRequiredViewAsType(view, R.id.tv_electronic_shipment_info, "field 'electonicShipmentInfoTextView'", TextView.class);
        cartFragment.sendCartButton = Utils.findRequiredViewAsType(view, R.id.send_cart_button, "field 'sendCartButton'", TextView.class);
        cartFragment.emptyCartBackgroundImageView = Utils.findRequiredViewAsType(view, R.id.iv_empty_cart_background, "field 'emptyCartBackgroundImageView'", AppCompatImageView.class);
        cartFragment.emptyCartFirstMessageTextView = Utils.findRequiredViewAsType(view, R.id.tv_first_message, "field 'emptyCartFirstMessageTextView'", TextView.class);
        cartFragment.emptyCartSecondMessageTextView = Utils.findRequiredViewAsType(view, R.id.tv_second_message, "field 'emptyCartSecondMessageTextView'", TextView.class);

         // The empty-cart start button sends the user back to the root of navigation with the
         // products tab selected.
         View startShopping = Utils.findRequiredView(view, R.id.start_shopping_button, "field 'startShoppingButton' and method 'startShopping'");
         cartFragment.startShoppingButton = Utils.castView(startShopping, R.id.start_shopping_button, "field 'startShoppingButton'", Button.class);
         this.startShoppingView = startShopping;

         startShopping.setOnClickListener(new DebouncingOnClickListener() {
                         @Override
                         public void doClick(View v) {
                             // The order matters: the back stack is reset first, and the bottom
                             // navigation item is then selected so the products tab shows on a
                             // cleared stack.
                             BaseHomeFragment fragment = cartFragment;
                             ((HomeActivity) fragment.homeActivity).resetToRoot();
                             ((HomeActivity) fragment.homeActivity).bottomNavigation.setSelectedItemId(R.id.action_products);
                         }
                 });

        cartFragment.rvRecommendedProducts = Utils.findRequiredViewAsType(view, R.id.rv_recommended_products, "field 'rvRecommendedProducts'", CustomRecyclerView.class);
        cartFragment.rvRecommendedProductsEmptyCart = Utils.findRequiredViewAsType(view, R.id.rv_recommended_products_empty_cart, "field 'rvRecommendedProductsEmptyCart'", CustomRecyclerView.class);
        cartFragment.llRecommendedProducts = Utils.findRequiredViewAsType(view, R.id.ll_recommended_products, "field 'llRecommendedProducts'", LinearLayoutCompat.class);
        cartFragment.llRecommendedProductsEmptyCart = Utils.findRequiredViewAsType(view, R.id.ll_recommended_products_empty_cart, "field 'llRecommendedProductsEmptyCart'", LinearLayoutCompat.class);

         // The reset link has no fragment field, so its view is kept here only for unbind().
         View resetCart = Utils.findRequiredView(view, R.id.tv_reset_cart, "method 'resetCart'");
         this.resetCartView = resetCart;

         resetCart.setOnClickListener(new DebouncingOnClickListener() {
                         @Override
                         public void doClick(View v) {
                             // The dialog is only shown while the fragment is attached to an
                             // activity, so getContext() and getString() have a host. A tap after
                             // detaching does nothing.
                             if (cartFragment.getActivity() != null && cartFragment.isAdded()) {
                                 // showDialog gets no title, the reset question as its message,
                                 // and a callback that calls reloadCartItems.
                                 AppUtils.showDialog(cartFragment.getContext(), null, cartFragment.getString(R.string.label_text_ask_for_reset),
                                         () -> cartFragment.reloadCartItems(), null);
                             }
                         }
                 });

         // Leaving delete mode puts the cart adapter back into the standard mode.
         View cancelDeletion = Utils.findRequiredView(view, R.id.tv_cancel_deletion, "method 'exitDeleteMode'");
         this.cancelDeletionView = cancelDeletion;

         cancelDeletion.setOnClickListener(new DebouncingOnClickListener() {
                         @Override
                         public void doClick(View v) {
                             CartAdapter cartAdapter = cartFragment.cartAdapter;
                             // If the adapter has not been created yet there is no mode to reset,
                             // and the tap is ignored.
                             if (cartAdapter != null) {
                                 cartAdapter.setMode(NotificationKind.STANDARD);
                             }
                         }
                 });

         // The bag info icon opens the bag price info screen through the host activity.
         View bagInfoButton = Utils.findRequiredView(view, R.id.iv_bag_info_button, "method 'bagInfoButtonClicked'");
         this.bagInfoButtonView = bagInfoButton;
         bagInfoButton.setOnClickListener(new DebouncingOnClickListener() {
             @Override
             public void doClick(View v) {
                 Marker navigator = cartFragment.homeActivity;
                 // A null homeActivity means there is no host to show the fragment on, so the tap
                 // is ignored.
                 if (navigator != null) {
                     BagPriceInfoFragment fragment = BagPriceInfoFragment.newInstance();
                     ((HomeActivity) navigator).showFragment(fragment);
                 }
             }
         });
         // A tap on the touch area flips the bottom panel: expanded becomes collapsed and
         // collapsed becomes expanded. Both calls pass true as the second argument to animate the
         // change.
         View expandTouchArea = Utils.findRequiredView(view, R.id.expand_touch_area, "method 'clickedExpandOrCollapse'");
         this.expandTouchAreaView = expandTouchArea;
         expandTouchArea.setOnClickListener(new DebouncingOnClickListener() {
             @Override
             public void doClick(View v) {
                 if (cartFragment.bottomExpandableLayout.isExpanded()) {
                     cartFragment.bottomExpandableLayout.setExpanded(false, true);
                 } else {
                     cartFragment.bottomExpandableLayout.setExpanded(true, true);
                 }
             }
         });
         // Tapping the service price fetches the minimum-amount text for the cart's delivery model
         // and service area, then shows it.
         View servicePrice = Utils.findRequiredView(view, R.id.servicePriceTextView, "method 'clickedDeliveryPriceInfo'");
         this.servicePriceView = servicePrice;
         servicePrice.setOnClickListener(new DebouncingOnClickListener() {
             @Override
             public void doClick(View v) {
                 CartInfo cartInfo = cartFragment.cartInfo;
                 // With no cart info loaded there are no values for the request, so nothing is
                 // sent.
                 if (cartInfo != null) {
                     CartPresenter presenter = cartFragment.cartPresenter;
                     // Both values come from the cart info's line. Its delivery model and service
                     // area supply the string values that key the request.
                     DeliveryModel deliveryModel = cartInfo.getLine().getDeliveryModel();
                     ServiceArea serviceAreaObjectType = cartFragment.cartInfo.getLine().getServiceAreaObjectType();
                     LoadingManager requestManager = LoadingManager.getInstance();
                     CartRepository serviceProvider = CartRepository.getInstance();
                     String deliveryModelValue = deliveryModel.getValue();
                     String serviceAreaValue = serviceAreaObjectType.getValue();
                     // The request is only built here. Nothing is sent until LoadingManager
                     // executes it.
                     Observable<AppResponse<String>> minAmountTextRequest = serviceProvider.cartService.getMinAmountTextRequest(deliveryModelValue, serviceAreaValue);
                     // Success goes to the presenter as a message and failure goes to its
                     // showError, so this method itself renders nothing.
                     requestManager.execute(minAmountTextRequest, response -> presenter.showMessage(response),
                             error -> presenter.showError(error));
                 }
             }
         });
         // The bag images act like the bag texts: tapping one checks its radio button, and the
         // exclusion listener unchecks the other.
         View plasticBagImage = Utils.findRequiredView(view, R.id.iv_plastic_bag, "method 'plasticBagSelectionClicked'");
         this.plasticBagImageView = plasticBagImage;
         plasticBagImage.setOnClickListener(new DebouncingOnClickListener() {
             @Override
             public void doClick(View v) {
                 cartFragment.plasticBagRadioButton.setChecked(true);
             }
         });
         View shoppingBagImage = Utils.findRequiredView(view, R.id.iv_shopping_bag, "method 'shoppingBagSelectionClicked'");
         this.shoppingBagImageView = shoppingBagImage;
         shoppingBagImage.setOnClickListener(new DebouncingOnClickListener() {
             @Override
             public void doClick(View v) {
                 cartFragment.shoppingBagRadioButton.setChecked(true);
             }
         });
         // Cancelling addition mode is handed to the host activity, which is cast to HomeActivity
         // without a null check.
         View cancelAdditionMode = Utils.findRequiredView(view, R.id.tv_cancel_addition_mode, "method 'quitAdditionMode'");
         this.cancelAdditionModeView = cancelAdditionMode;
         cancelAdditionMode.setOnClickListener(new DebouncingOnClickListener() {
             @Override
             public void doClick(View v) {
                 ((HomeActivity) cartFragment.homeActivity).exitAdditionMode();
             }
         });
    }


    /**
     * Releases the fragment's views and the handlers that capture it. It must be called exactly
     * once: the first call clears everything, and any later call finds target null and throws
     * IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        CartFragment cartFragment = this.target;
        if (cartFragment != null) {
            // Cleared before the rest, so the binding stops pointing at the fragment and a
            // repeated call takes the throwing branch.
            this.target = null;
            // Each view field the constructor assigned on the fragment is set back to null, so the
            // fragment holds no views after unbind.
            cartFragment.cartRecyclerView = null;
            cartFragment.alternativeSpinner = null;
            cartFragment.cartStatusTextView = null;
            cartFragment.orderAdditionLayout = null;
            cartFragment.additionToOrderTextView = null;
            cartFragment.productCountTextView = null;
            cartFragment.cartTotalTextView = null;
            cartFragment.cartLayout = null;
            cartFragment.emptyCartLayout = null;
            cartFragment.itemStatusLayout = null;
            cartFragment.discountDescBand = null;
            cartFragment.mainScrollView = null;
            cartFragment.checkoutAmountTextView = null;
            cartFragment.valrizoDiscountTitleTextView = null;
            cartFragment.valrizoDiscountTextView = null;
            cartFragment.cartDiscountTitleTextView = null;
            cartFragment.cartDiscountTextView = null;
            cartFragment.specialDiscountTitleTextView = null;
            cartFragment.specialDiscountTextView = null;
            cartFragment.plasticBagWarningTextView = null;
            cartFragment.plasticBagRadioButton = null;
            cartFragment.shoppingBagRadioButton = null;
            cartFragment.plasticBagInfoTextView = null;
            cartFragment.shoppingBagInfoTextView = null;
            cartFragment.bottomExpandableLayout = null;
            cartFragment.expandIndicatorImageView = null;
            cartFragment.bagSelectionLayout = null;
            cartFragment.deletePanelLayout = null;
            cartFragment.selectAllOrClearCheckBox = null;
            cartFragment.alternativeChoiceConstraintLayout = null;
            cartFragment.electronicSwitchLinearLayout = null;
            cartFragment.electronicSwitchTextView = null;
            cartFragment.switchBadgeTextView = null;
            cartFragment.electonicShipmentInfoTextView = null;
            cartFragment.sendCartButton = null;
            cartFragment.emptyCartBackgroundImageView = null;
            cartFragment.emptyCartFirstMessageTextView = null;
            cartFragment.emptyCartSecondMessageTextView = null;
            cartFragment.startShoppingButton = null;
            cartFragment.rvRecommendedProducts = null;
            cartFragment.rvRecommendedProductsEmptyCart = null;
            cartFragment.llRecommendedProducts = null;
            cartFragment.llRecommendedProductsEmptyCart = null;
            // Every listener was an anonymous class that captured cartFragment. Removing it from
            // each kept view stops those views from keeping the fragment reachable. Each field is
            // then dropped.
            this.discountDescriptionView.setOnClickListener(null);
            this.discountDescriptionView = null;
            ((CompoundButton) this.plasticBagRadioView).setOnCheckedChangeListener(null);
            this.plasticBagRadioView = null;
            ((CompoundButton) this.shoppingBagRadioView).setOnCheckedChangeListener(null);
            this.shoppingBagRadioView = null;
            this.plasticBagInfoView.setOnClickListener(null);
            this.plasticBagInfoView = null;
            this.shoppingBagInfoView.setOnClickListener(null);
            this.shoppingBagInfoView = null;
            this.startShoppingView.setOnClickListener(null);
            this.startShoppingView = null;
            this.resetCartView.setOnClickListener(null);
            this.resetCartView = null;
            this.cancelDeletionView.setOnClickListener(null);
            this.cancelDeletionView = null;
            this.bagInfoButtonView.setOnClickListener(null);
            this.bagInfoButtonView = null;
            this.expandTouchAreaView.setOnClickListener(null);
            this.expandTouchAreaView = null;
            this.servicePriceView.setOnClickListener(null);
            this.servicePriceView = null;
            this.plasticBagImageView.setOnClickListener(null);
            this.plasticBagImageView = null;
            this.shoppingBagImageView.setOnClickListener(null);
            this.shoppingBagImageView = null;
            this.cancelAdditionModeView.setOnClickListener(null);
            this.cancelAdditionModeView = null;
            // Normal exit. Falling through to the throw only happens when target was already null.
            return;
        }
        // Reached on a second unbind(), or if target was never set.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
