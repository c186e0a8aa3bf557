/*
 * Binds ProductModel rows for a BaseQuickAdapter list. convert fills each row's image, name,
 * badge, prices, favourite heart and cart area, and wires taps and long presses to the handlers
 * below. Cart changes flow one way: the row's NumberPickerButton reports through
 * QuantityChangedListener to onQuantityChanged, which updates the row and forwards the change to
 * CartChangeListener with the product's list index. addToCart either starts the picker at the
 * initial step or, for products with an alternative unit, opens a dialog whose static helpers
 * convert amounts between the two units. showCartControls and hideCartControls set the two
 * visibility states of a row's cart area, and image or title taps open ProductDetailFragment.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.card.MaterialCardView;
import com.valrizo.selrozo.R;
import com.valrizo.selrozo.activity.HomeActivity;
import com.valrizo.selrozo.common.BaseApplication;
import com.valrizo.selrozo.custom.NumberPickerButton;
import com.valrizo.selrozo.custom.toggle.ToggleSwitch;
import com.valrizo.selrozo.data.model.BadgeValue;
import com.valrizo.selrozo.data.model.ProductModel;
import com.valrizo.selrozo.data.model.Unit;
import com.valrizo.selrozo.data.model.response.Badge;
import com.valrizo.selrozo.data.model.response.product.ImageUrls;
import com.valrizo.selrozo.data.model.response.product.StoreProductInfo;
import com.valrizo.selrozo.ui.cart.usernotloggedin.UserNotLoggedInDialogFragment;
import com.valrizo.selrozo.ui.productdetail.ProductDetailFragment;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.extensions.AddToCartDialogListener;
import app.extensions.UiExtensions;
import app.home.navigation.Marker;
import app.analytics2.FavoriteManager;
import app.ui.ProductPreviewHelper;
import app.util.AppUtils;
import app.util.OnUnitSelectedListener;
import app.util.SafeClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.squareup.picasso.Picasso;

/**
 * Rows are bound through the overridden convert() below; activityRef is cast to HomeActivity throughout,
 * so it must be one or binding and clicks throw ClassCastException.
 */
public class ProductListAdapter extends BaseQuickAdapter {

    /**
     * Set only by the second constructor, which then picks the order-filter layout. In that layout
     * convert reads a different badge view, hides badge and price unless the product is on sale,
     * and skips card sizing and the favourite heart.
     */
    public boolean isOrderFilter = false;
    public Set<Integer> selectedIds = new HashSet<>();
    /**
     * When true, the quantity picker is disabled, long-press previews are not attached, and image
     * or title taps open the detail screen by product id instead of with the product object. It is
     * read at bind and tap time, so a change affects rows bound afterwards and later taps.
     */
    public boolean isReadOnly = false;
    /**
     * Compared by reference with Boolean.TRUE, so only that instance turns on card sizing; null
     * and false both leave the card width alone. An autoboxed true is that instance.
     */
    public Boolean isFullWidth;
    /**
     * May be null. Then picker changes still update the row but nothing is reported, and tapping
     * add on a product without an alternative unit that is already in the cart does nothing.
     */
    public CartChangeListener cartChangeListener;
    public Marker activityRef;
    /**
     * sourceTag and sourceName pass unchanged to the cart listener, to click tracking and to the
     * detail fragment.
     */
    public String sourceTag = "";
    public String sourceName = "";
    /**
     * Host for the not-logged-in dialog that isUserLoggedIn shows.
     */
    public Fragment fragment;
    /**
     * Read only in onQuantityChanged. When it is true and a listener is set, each increase in
     * quantity is also tracked as a recommendation add.
     */
    public boolean hasCartLimitCheck = false;

    public interface CartChangeListener {
        /**
         * position comes from indexOf on the adapter data. It is -1 when the product is no longer
         * in the list, and with duplicates it is the first match.
         */
        void onCartChanged(ProductModel product, Integer newValue, Integer oldValue, Integer position, String sourceTag, String sourceName);
    }

    public ProductListAdapter(@Nullable List<ProductModel> data,
                              Marker context,
                              Boolean isFullWidth,
                              String sourceTag,
                              String sourceName,
                              CartChangeListener cartChangeListener,
                              Fragment fragment) {
        // Always uses the standard list layout; isOrderFilter keeps its default false.
        super(R.layout.item_product_list, data);
        this.activityRef = context;
        this.isFullWidth = isFullWidth;
        this.sourceTag = sourceTag;
        this.sourceName = sourceName;
        this.cartChangeListener = cartChangeListener;
        this.fragment = fragment;
    }

    public ProductListAdapter(@Nullable List<ProductModel> data,
                              Marker context,
                              Boolean isFullWidth,
                              boolean isOrderFilter,
                              String sourceTag,
                              String sourceName,
                              CartChangeListener cartChangeListener,
                              Fragment fragment) {
        // The layout decides which view ids convert can find, so isOrderFilter must match the
        // layout chosen here. Both are fixed for the adapter's lifetime.
        super(isOrderFilter ? R.layout.item_order_filter_product : R.layout.item_product_list, data);
        this.activityRef = context;
        this.isFullWidth = isFullWidth;
        this.isOrderFilter = isOrderFilter;
        this.sourceTag = sourceTag;
        this.sourceName = sourceName;
        this.cartChangeListener = cartChangeListener;
        this.fragment = fragment;
    }

    /**
     * Rows are recycled, so every listener is created again on each bind and captures this bind's
     * product and views. A reused row therefore never acts on the product it showed before.
     */
    @Override
    public void convert(com.chad.library.adapter.base.BaseViewHolder helper, Object o) {
        ProductModel product = (ProductModel) o;
        View linearLayoutMain = helper.getView(R.id.main_layout);

        if (!isOrderFilter) {
            if (isFullWidth == Boolean.TRUE) {
                // Size the card so a fixed number of cards fits across the screen
                int cardViewWidth;
                // The screen width in pixels comes from the default display of the host's window
                // manager.
                WindowManager windowManager = (WindowManager) ((HomeActivity) activityRef).getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics displaymetrics = new DisplayMetrics();
                windowManager.getDefaultDisplay().getMetrics(displaymetrics);
                int widthPixels = displaymetrics.widthPixels;
                // Phone example with widthPixels 1080: 2*1080/5 = 432 in integer arithmetic, plus
                // 7dp in pixels, then cast to int, so about two and a half cards fit across.
                // Tablets use 2/8 of the width in portrait (four cards; 1600 px gives 400) and
                // 2/12 in landscape (six cards).
                if (mContext.getResources().getBoolean(R.bool.isTablet)) {
                    int orientation = mContext.getResources().getConfiguration().orientation;
                    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                        cardViewWidth = 2 * widthPixels / 8;
                    } else {
                        cardViewWidth = 2 * widthPixels / 12;
                    }
                } else {
                    cardViewWidth = (int) (2 * widthPixels / 5 + AppUtils.dpToPixels(7f, mContext));
                }
                View cardView = helper.getView(R.id.product_card_view);
                // Only the width is overwritten; the height keeps the layout's own value.
                cardView.getLayoutParams().width = cardViewWidth;
            }
        }

        ImageView imageViewProduct = helper.getView(R.id.product_image_view);
        View priceLayout = helper.getView(R.id.price_layout);
        // Order-filter rows show badge and price together, and only for a product with at least
        // one badge and status IN_SALE. A null status hides both here, unlike the cart section
        // below, where a null status counts as on sale.
        if (isOrderFilter) {
            TextView itemBadge = helper.getView(R.id.item_badge);
            if (!product.getBadges().isEmpty() && product.getStatus() != null && product.getStatus().equals(StoreProductInfo.StatusEnum.IN_SALE)) {
                itemBadge.setVisibility(View.VISIBLE);
                priceLayout.setVisibility(View.VISIBLE);
                // Only the first badge is used. A price-promoted badge gets the enum's own text,
                // black text and a background filtered with its second colour code. Any other
                // badge shows its value on its first colour code. Colour codes must be strings
                // Color.parseColor accepts, or it throws IllegalArgumentException.
                if (product.getBadges().get(0).getName().equals(BadgeValue.PRICE_PROMOTED.name())) {
                    itemBadge.setText(BadgeValue.PRICE_PROMOTED.getValue());
                    itemBadge.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                    itemBadge.getBackground().
                            setColorFilter(Color.parseColor(product.getBadges().get(0).getColorCodes().get(1)),
                                    PorterDuff.Mode.SRC_OVER);
                } else {
                    itemBadge.setText(product.getBadges().get(0).getValue());
                    itemBadge.getBackground().
                            setColorFilter(Color.parseColor(product.getBadges().get(0).getColorCodes().get(0)),
                                    PorterDuff.Mode.SRC_OVER);
                }
            } else {
                itemBadge.setVisibility(View.GONE);
                priceLayout.setVisibility(View.GONE);
            }
        } else {
            // The standard layout tints the badge background with colour code 0 and colours the
            // text with code 1, so each shown badge needs at least two codes.
            TextView itemBadge = helper.getView(R.id.tv_badge);
            if (!product.getBadges().isEmpty()) {
                itemBadge.setVisibility(View.VISIBLE);
                itemBadge.setText(product.getBadges().get(0).getValue());
                UiExtensions.tintDrawable(itemBadge.getBackground(), product.getBadges().get(0).getColorCodes().get(0));
                itemBadge.setTextColor(Color.parseColor(product.getBadges().get(0).getColorCodes().get(1)));
            } else {
                itemBadge.setVisibility(View.GONE);
            }
        }

        // Only the first image is loaded, from the URL stored under the PRODUCT_LIST_2 key of its
        // URL map.
        List<ImageUrls> imageL = product.getImages();
        if (imageL != null && !imageL.isEmpty()) {
            String imageUrl = imageL.get(0).getUrls().get("PRODUCT_LIST_2");
            // Stops any animation still attached to this recycled view before the new load starts.
            imageViewProduct.clearAnimation();
            // The position at bind time goes to the load callback together with the adapter and
            // the view.
            int position = helper.getAdapterPosition();
            Picasso.with(((HomeActivity) activityRef)).load(imageUrl).into(imageViewProduct, new FadeInImageCallback(this, position, imageViewProduct));
        }
        imageViewProduct.setOnClickListener(imageView -> onImageClick(product, imageView));
        helper.setText(R.id.tv_product_name, product.getName());
        TextView textViewProductName = helper.getView(R.id.tv_product_name);
        textViewProductName.setOnClickListener(textView -> onTitleClick(product, textView));

        // Both prices are unboxed for the comparison, so neither may be null. For a discount such
        // as 80 against 100, the regular price is shown as well and the current price turns green.
        // Otherwise the regular price is hidden and the current price is black.
        Integer regularPrice = product.getRegularPrice();
        Integer shownPrice = product.getShownPrice();

        TextView textViewRegularPrice = helper.getView(R.id.regular_price_text_view);
        TextView textViewCurrentPrice = helper.getView(R.id.final_price_text_view);
        if (shownPrice < regularPrice) {
            textViewRegularPrice.setVisibility(View.VISIBLE);

            textViewRegularPrice.setText(((HomeActivity) activityRef).getString(R.string.price_template_text, AppUtils.formatCurrency(regularPrice)));
            textViewCurrentPrice.setText(((HomeActivity) activityRef).getString(R.string.price_template_text, AppUtils.formatCurrency(shownPrice)));
            textViewCurrentPrice.setTextColor(ContextCompat.getColor(mContext, R.color.green_price));
        } else {
            textViewRegularPrice.setVisibility(View.GONE);
            textViewCurrentPrice.setText(((HomeActivity) activityRef).getString(R.string.price_template_text, AppUtils.formatCurrency(shownPrice)));
            textViewCurrentPrice.setTextColor(ContextCompat.getColor(mContext, android.R.color.black));
        }
        AppCompatImageButton buttonAddToCart = helper.getView(R.id.add_to_cart_button);
        NumberPickerButton numberPickerButton = helper.getView(R.id.number_picker_button);
        MaterialCardView materialCardView = helper.getView(R.id.cv_number_picker);
        // Read-only lists still show the picker, but it cannot be changed.
        numberPickerButton.setEnabled(!isReadOnly);

        // The cart unit string is compared with each unit's label. Five units put their shown
        // symbol on the picker; any other value, including null, hides the picker's unit text.
        if (Unit.GRAM.getLabel().equals(product.getCartUnit())) {
            numberPickerButton.setUnit(Unit.GRAM.getShownSymbol());
        } else if (Unit.MILLILITER.getLabel().equals(product.getCartUnit())) {
            numberPickerButton.setUnit(Unit.MILLILITER.getShownSymbol());
        } else if (Unit.MILLIMETER.getLabel().equals(product.getCartUnit())) {
            numberPickerButton.setUnit(Unit.MILLIMETER.getShownSymbol());
        } else if (Unit.SQUARE_MILLIMETER.getLabel().equals(product.getCartUnit())) {
            numberPickerButton.setUnit(Unit.SQUARE_MILLIMETER.getShownSymbol());
        } else if (Unit.CUBIC_MILLIMETER.getLabel().equals(product.getCartUnit())) {
            numberPickerButton.setUnit(Unit.CUBIC_MILLIMETER.getShownSymbol());
        } else {
            numberPickerButton.unitTextView.setVisibility(View.GONE);
        }

        TextView textViewStockOut = helper.getView(R.id.stock_out_product_text_view);
        TextView textViewAddedToBucket = helper.getView(R.id.tv_added_to_bucket);

        // A new listener on each bind replaces the one left on this recycled picker by the
        // previous product.
        numberPickerButton.setValueChangedListener(new QuantityChangedListener(this, product, materialCardView, numberPickerButton, buttonAddToCart, textViewStockOut, linearLayoutMain, textViewAddedToBucket));
        buttonAddToCart.setOnClickListener(v -> addToCart(product, materialCardView, numberPickerButton, buttonAddToCart, textViewStockOut, linearLayoutMain, textViewAddedToBucket));

        // The cart area has four exclusive states, checked in order. A product already in the
        // bucket shows only the added label. One on sale (or with no status) and amount 0 shows
        // the add button. One on sale with an amount shows the picker. Anything else shows the
        // stock-out label. Only the picker state marks the main layout as selected, and that
        // layout may be absent, hence the null checks.
        if (product.isAddedToBucket()) {
            materialCardView.setVisibility(View.GONE);
            numberPickerButton.setVisibility(View.GONE);
            textViewStockOut.setVisibility(View.GONE);
            buttonAddToCart.setVisibility(View.GONE);
            if (linearLayoutMain != null) linearLayoutMain.setSelected(false);
            textViewAddedToBucket.setVisibility(View.VISIBLE);
        } else {
            if (product.getStatus() == null || product.getStatus().equals(StoreProductInfo.StatusEnum.IN_SALE)) {
                // The cart amount must be non-null, because equals(0) is called on the Integer
                // itself.
                if (product.getCartAmount().equals(0)) {
                    materialCardView.setVisibility(View.GONE);
                    numberPickerButton.setVisibility(View.GONE);
                    textViewAddedToBucket.setVisibility(View.GONE);
                    textViewStockOut.setVisibility(View.GONE);
                    buttonAddToCart.setVisibility(View.VISIBLE);
                    if (linearLayoutMain != null) linearLayoutMain.setSelected(false);
                } else {
                    showCartControls(materialCardView, numberPickerButton, buttonAddToCart, textViewStockOut, linearLayoutMain, product, textViewAddedToBucket);
                }
            } else {
                materialCardView.setVisibility(View.GONE);
                numberPickerButton.setVisibility(View.GONE);
                textViewAddedToBucket.setVisibility(View.GONE);
                buttonAddToCart.setVisibility(View.GONE);
                textViewStockOut.setVisibility(View.VISIBLE);
                if (linearLayoutMain != null) linearLayoutMain.setSelected(false);
            }
        }

        if (!isOrderFilter) {
            ImageView favoriteImageView = helper.getView(R.id.favorite_image_view);

            Long productId = product.getId();

            if (!isOrderFilter) {
                if (FavoriteManager.getInstance().isFavorite(productId)) {
                    favoriteImageView.setImageResource(R.drawable.ic_solid_heart);
                } else {
                    favoriteImageView.setImageResource(R.drawable.ic_regular_heart);
                }
            }

            // The favourite state is read again at tap time, not taken from bind time. A
            // logged-out user gets the login dialog from isUserLoggedIn and nothing changes.
            // Otherwise the icon flips first and FavoriteManager is then updated to match.
            favoriteImageView.setOnClickListener(new SafeClickListener(1000, v -> {
                if (isUserLoggedIn()) {
                    if (FavoriteManager.getInstance().isFavorite(product.getId())) {
                        favoriteImageView.setImageResource(R.drawable.ic_regular_heart);
                        FavoriteManager.getInstance().removeFavorite(product.getId());
                    } else {
                        favoriteImageView.setImageResource(R.drawable.ic_solid_heart);
                        FavoriteManager.getInstance().addFavorite(product.getId());
                    }
                }
                // The callback passed to SafeClickListener must return a value; null is returned
                // on every path.
                return null;
            }));
        }
        // A long press opens a preview that can add to the cart, so it is attached only when the
        // list is editable.
        if (!isReadOnly) {
            imageViewProduct.setOnLongClickListener(imageView -> onImageLongClick(product, materialCardView, numberPickerButton, buttonAddToCart, textViewStockOut, linearLayoutMain, textViewAddedToBucket, imageView));
            textViewProductName.setOnLongClickListener(textView -> onTitleLongClick(product, materialCardView, numberPickerButton, buttonAddToCart, textViewStockOut, linearLayoutMain, textViewAddedToBucket, textView));
        }
    }

    /**
     * The picker is set up for the unit the cart holds. That is the alternative unit when the cart
     * unit string equals the alternative unit's enum name, otherwise the product's own unit. For
     * example, a cart unit equal to that name takes alternativeUnitMaxAmount as max and
     * alternativeUnitIncrementAmount as step. The divider is that unit's toBase(1), and integer
     * priority is on when its shift amount is 0.
     */
    public final void showCartControls(MaterialCardView materialCardView, NumberPickerButton numberPickerButton, AppCompatImageButton buttonAddToCart, TextView textViewStockOut, View linearLayoutMain, ProductModel product, TextView textViewAddedToBucket) {
        final Unit alternativeUnit = product.getAlternativeUnit();
        final String productCartUnit = product.getCartUnit();
        final Boolean isCartUnitSecondary = alternativeUnit != null && productCartUnit != null && productCartUnit.equals(alternativeUnit.name());

        numberPickerButton.setMaxValue(isCartUnitSecondary ? product.getAlternativeUnitMaxAmount() : product.getMaxAmount());
        final Unit unit = isCartUnitSecondary ? product.getAlternativeUnit() : product.getUnit();
        numberPickerButton.setDivider(unit.toBase(1d));
        numberPickerButton.setIntegerPriority(isCartUnitSecondary ? product.getAlternativeUnit().getShiftAmount().equals(0) : product.getUnit().getShiftAmount().equals(0));
        numberPickerButton.setStep(isCartUnitSecondary ? product.getAlternativeUnitIncrementAmount() : product.getIncrementAmount());
        numberPickerButton.updateValue(product.getCartAmount());
        // Going over the maximum triggers onMaxAmountExceeded, which shows an error message.
        numberPickerButton.setExceedMaxValueListener(this::onMaxAmountExceeded);

        materialCardView.setVisibility(View.VISIBLE);
        numberPickerButton.setVisibility(View.VISIBLE);
        buttonAddToCart.setVisibility(View.GONE);
        textViewStockOut.setVisibility(View.GONE);
        textViewAddedToBucket.setVisibility(View.GONE);
        if (linearLayoutMain != null) linearLayoutMain.setSelected(true);
    }

    /**
     * Returns the row to the add-button state. The product's cart amount is left unchanged here;
     * onQuantityChanged resets it before calling this.
     */
    public final void hideCartControls(MaterialCardView materialCardView, NumberPickerButton numberPickerButton, AppCompatImageButton buttonAddToCart, TextView textViewStockOut, View linearLayoutMain, TextView textViewAddedToBucket) {
        materialCardView.setVisibility(View.GONE);
        numberPickerButton.setVisibility(View.GONE);
        textViewAddedToBucket.setVisibility(View.GONE);
        textViewStockOut.setVisibility(View.GONE);
        buttonAddToCart.setVisibility(View.VISIBLE);
        if (linearLayoutMain != null) linearLayoutMain.setSelected(false);
    }

    /**
     * Called by the row's QuantityChangedListener. Only a drop to zero is handled in the row: the
     * cart amount is reset and the add button comes back before the listener is told. Other
     * amounts go straight to the listener. With hasCartLimitCheck on, a change from 2 to 3 tracks
     * one recommendation add, while 3 to 2 tracks none.
     */
    public void onQuantityChanged(ProductModel product, MaterialCardView materialCardView, NumberPickerButton numberPickerButton, AppCompatImageButton buttonAddToCart,
                                  TextView textViewStockOut, View linearLayoutMain, TextView textViewAddedToBucket, Integer oldValue, Integer newValue) {
        if (newValue.equals(0)) {
            product.setCartAmount(0);
            hideCartControls(materialCardView, numberPickerButton, buttonAddToCart, textViewStockOut, linearLayoutMain, textViewAddedToBucket);
        }
        if (cartChangeListener != null) {
            cartChangeListener.onCartChanged(product, newValue, oldValue, this.mData.indexOf(product), sourceTag, sourceName);

            if (hasCartLimitCheck) {
                if (oldValue < newValue) {
                    BaseApplication.getDataHelper().trackRecommendationAdd();
                }
            }
        }
    }

    /**
     * Reads userFromIntent from the host. When it is false, the not-logged-in dialog is shown on
     * the fragment as a side effect and false is returned, so callers just skip their action.
     */
    public final boolean isUserLoggedIn() {
        if (!((HomeActivity) activityRef).userFromIntent) {
            UserNotLoggedInDialogFragment.showDialog(fragment, false);
            return false;
        }
        return true;
    }

    /**
     * Each tap is tracked first, with the product's list index. Read-only lists build the detail
     * screen from the product id. Editable lists pass the product with its current favourite
     * state, and the third argument is true there, because that branch runs only when the list is
     * not read-only.
     */
    public void onImageClick(ProductModel product, View imageView) {
        BaseApplication.getDataHelper().trackProductClick(product, sourceTag, sourceName, this.mData.indexOf(product));
        final Marker activity = activityRef;
        if (isReadOnly) {
            final ProductDetailFragment productDetailFragment = ProductDetailFragment.newInstanceForProductId(product.getId(), sourceName, sourceTag);
            ((HomeActivity) activity).showFragment(productDetailFragment);
        } else {
            final ProductDetailFragment productDetailFragment = ProductDetailFragment.newInstanceForProduct(product, FavoriteManager.getInstance().isFavorite(product.getId()), !isReadOnly, sourceTag, sourceName);
            ((HomeActivity) activity).showFragment(productDetailFragment);
        }
    }

    /**
     * Same as onImageClick, for taps on the product name.
     */
    public void onTitleClick(ProductModel product, View textView) {
        BaseApplication.getDataHelper().trackProductClick(product, sourceTag, sourceName, this.mData.indexOf(product));
        final Marker activity = activityRef;
        if (isReadOnly) {
            final ProductDetailFragment productDetailFragment = ProductDetailFragment.newInstanceForProductId(product.getId(), sourceName, sourceTag);
            ((HomeActivity) activity).showFragment(productDetailFragment);
        } else {
            final ProductDetailFragment productDetailFragment = ProductDetailFragment.newInstanceForProduct(product, FavoriteManager.getInstance().isFavorite(product.getId()), !isReadOnly, sourceTag, sourceName);
            ((HomeActivity) activity).showFragment(productDetailFragment);
        }
    }

    /**
     * Products without an alternative unit go straight to the picker. From an empty cart, the cart
     * unit is set to the product's own unit, the controls are shown and the picker takes the
     * initial increment. With an amount already in the cart, the listener is told of amount + 1
     * (one, not the increment amount) and the row itself is not changed here. Products with an
     * alternative unit open a dialog instead.
     */
    public final void addToCart(ProductModel product, MaterialCardView materialCardView, NumberPickerButton numberPickerButton, AppCompatImageButton buttonAddToCart, TextView textViewStockOut, View linearLayoutMain, TextView textViewAddedToBucket) {
        final Unit alternativeUnit = product.getAlternativeUnit();
        if (alternativeUnit == null) {
            if (product.getCartAmount() == 0) {
                product.setCartUnit(product.getUnit().name());
                showCartControls(materialCardView, numberPickerButton, buttonAddToCart, textViewStockOut, linearLayoutMain, product, textViewAddedToBucket);
                numberPickerButton.setValue(product.getInitialIncrementAmount());
            } else if (cartChangeListener != null) {
                cartChangeListener.onCartChanged(product, product.getCartAmount() + 1, product.getCartAmount(), this.mData.indexOf(product), sourceTag, sourceName);
            }
        } else {
            // Runs when the dialog is saved. A zero amount leaves the row as it was. Otherwise the
            // chosen unit's name becomes the cart unit, the controls are set up for it and the
            // picker takes the amount.
            OnUnitSelectedListener listener = (id, selectedUnit, amount) -> {
                if (!amount.equals(0)) {
                    product.setCartUnit(selectedUnit.getName());
                    showCartControls(materialCardView, numberPickerButton, buttonAddToCart, textViewStockOut, linearLayoutMain, product, textViewAddedToBucket);
                    numberPickerButton.setValue(amount);
                }
            };
            HomeActivity activity = (HomeActivity) activityRef;
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            View view = activity.getLayoutInflater().inflate(R.layout.dialog_add_to_cart, null);
            builder.setView(view);

            ImageView closeImage = view.findViewById(R.id.close_image_view);
            ImageView imageViewProduct = view.findViewById(R.id.product_image_view);
            NumberPickerButton numberPicker = view.findViewById(R.id.number_picker_button);
            TextView textViewProductName = view.findViewById(R.id.product_name_text_view);
            TextView textViewConversion = view.findViewById(R.id.unit_conversion_text_view);

            textViewProductName.setText(product.getName());

            // Both totals are converted with the own unit's toSelf. The text reads primaryTotal
            // with the alternative unit's symbol, then "=", then secondaryTotal with the own
            // unit's symbol. Doubles print in Java form, for example 1.0 rather than 1.
            Double primaryTotal = product.getUnit().toSelf(product.getUnitAmount());
            Double secondaryTotal = product.getUnit().toSelf(product.getAlternativeUnitValue());
            String quantity = product.getAlternativeUnit().getShownSymbol();
            String amount = product.getUnit().getShownSymbol();
            textViewConversion.setText(primaryTotal + " " + quantity + " = " + secondaryTotal + " " + amount);
            // The dialog's amount is read when it is saved, so a change alone does nothing.
            numberPicker.setValueChangedListener((oldValue, newValue) -> {
            });
            ToggleSwitch toggle = view.findViewById(R.id.unit_switch);
            Button saveButton = view.findViewById(R.id.save_cart_button);

            List<ImageUrls> imageL = product.getImages();
            if (imageL != null && !imageL.isEmpty()) {
                String imageUrl = imageL.get(0).getUrls().get("PRODUCT_DETAIL");
                Picasso.with(activity).load(imageUrl).into(imageViewProduct, null);
            }
            // The picker starts in the alternative unit with no max-exceeded listener, which
            // matches toggle position 1 set next.
            setupNumberPicker(product, numberPicker, null);
            toggle.setCheckedTogglePosition(1);
            // The listener is registered after the initial position is set, so any change event
            // from setting that position cannot reach onUnitToggleChanged.
            toggle.setOnToggleSwitchChangeListener((toggleSwitch, isChecked) -> onUnitToggleChanged(product, numberPicker, toggleSwitch, isChecked));

            // The dialog must exist before the save handler is attached, because that handler
            // dismisses it.
            AlertDialog dialog = builder.create();
            saveButton.setOnClickListener(v -> onSaveCartClick(toggle, product, listener, numberPicker, dialog, v));
            closeImage.setOnClickListener(new AddToCartDialogListener(dialog));
            dialog.show();
        }
    }

    /**
     * The preview's add action reuses addToCart with this row's views. It therefore behaves like
     * the add button, including the unit dialog for products with an alternative unit.
     */
    public boolean onImageLongClick(ProductModel product, MaterialCardView materialCardView, NumberPickerButton numberPickerButton, AppCompatImageButton buttonAddToCart, TextView textViewStockOut, View linearLayoutMain, TextView textViewAddedToBucket, View imageView) {
        ProductPreviewHelper productPreviewHelper = new ProductPreviewHelper(product);
        productPreviewHelper.showPreview((HomeActivity) activityRef, imageView, () -> addToCart(product, materialCardView, numberPickerButton, buttonAddToCart, textViewStockOut, linearLayoutMain, textViewAddedToBucket));
        // Returning true consumes the long press, so the view does not also deliver its normal
        // click on release.
        return true;
    }

    /**
     * Same as onImageLongClick, with the preview anchored on the product name.
     */
    public boolean onTitleLongClick(ProductModel product, MaterialCardView materialCardView, NumberPickerButton numberPickerButton, AppCompatImageButton buttonAddToCart, TextView textViewStockOut, View linearLayoutMain, TextView textViewAddedToBucket, View textView) {
        ProductPreviewHelper productPreviewHelper = new ProductPreviewHelper(product);
        productPreviewHelper.showPreview((HomeActivity) activityRef, textView, () -> addToCart(product, materialCardView, numberPickerButton, buttonAddToCart, textViewStockOut, linearLayoutMain, textViewAddedToBucket));
        return true;
    }

    /**
     * Shows the same fixed message for every product, whatever the maximum is.
     */
    public void onMaxAmountExceeded(int max) {
        AppUtils.showMessage((HomeActivity) activityRef, ((HomeActivity) activityRef).getString(R.string.error_max_product_amount_exceeded));
    }

    /**
     * The add-to-cart dialog opens on its unit switch's second toggle, the alternative unit, so the
     * picker starts there with one step of it.
     */
    public static void setupNumberPicker(ProductModel product, NumberPickerButton picker, NumberPickerButton.ExceedMaxValueListener exceedMaxValueListener) {
        picker.setExceedMaxValueListener(exceedMaxValueListener);
        applyUnit(picker, product.getAlternativeUnit(), product.getAlternativeUnitMaxAmount(), product.getAlternativeUnitIncrementAmount());
        picker.updateValue(product.getAlternativeUnitIncrementAmount());
    }

    /**
     * Toggle 0 is the product's own unit, toggle 1 its alternative unit. The amount is carried over
     * (alternative amount × alternativeUnitValue = amount in the own unit) and, when it is above the
     * new unit's maximum, lowered to the largest whole step under it.
     */
    public static void onUnitToggleChanged(ProductModel product, NumberPickerButton picker, int position, boolean isChecked) {
        // Only the event for the toggle that became checked does anything.
        if (!isChecked) {
            return;
        }
        if (position == 0) {
            // Example with alternativeUnitValue 500: an amount of 2 in the alternative unit
            // becomes 1000 in the own unit before clamping.
            int amount = picker.value * product.getAlternativeUnitValue();
            applyUnit(picker, product.getUnit(), product.getMaxAmount(), product.getIncrementAmount());
            picker.updateValue(clamp(amount, product.getMaxAmount(), product.getIncrementAmount()));
        } else {
            // Integer division truncates, so 1200 becomes 2 with a value of 500. Switching back
            // then gives 1000, and the remainder is lost.
            int amount = picker.value / product.getAlternativeUnitValue();
            applyUnit(picker, product.getAlternativeUnit(), product.getAlternativeUnitMaxAmount(), product.getAlternativeUnitIncrementAmount());
            picker.updateValue(clamp(amount, product.getAlternativeUnitMaxAmount(), product.getAlternativeUnitIncrementAmount()));
        }
    }

    /**
     * Hands the chosen unit and the picker's amount to the listener and closes the dialog.
     */
    public static void onSaveCartClick(ToggleSwitch toggle, ProductModel product, OnUnitSelectedListener listener, NumberPickerButton picker, AlertDialog dialog, View view) {
        // Any position other than 0 counts as the alternative unit.
        Unit unit = toggle.selectedPosition == 0 ? product.getUnit() : product.getAlternativeUnit();
        // The picker value is sent even when it is zero; the listener built in addToCart ignores
        // zero.
        listener.onUnitSelected(product.getId(), unit, picker.value);
        dialog.dismiss();
    }

    /**
     * Used for both units in the dialog. It applies the same four settings, in the same order,
     * that showCartControls applies to a row's picker.
     */
    private static void applyUnit(NumberPickerButton picker, Unit unit, Integer maxAmount, Integer step) {
        picker.setMaxValue(maxAmount);
        picker.setDivider(unit.toBase(1.0d));
        picker.setIntegerPriority(unit.getShiftAmount().equals(0));
        picker.setStep(step);
    }

    /**
     * Amounts at or below the maximum come back unchanged, even when they are not a multiple of
     * step. Above it, the result is the largest multiple of step not over the maximum: amount 23,
     * max 20, step 3 gives 20 - 20 % 3 = 18.
     */
    private static int clamp(int amount, int maxAmount, int step) {
        return amount > maxAmount ? maxAmount - maxAmount % step : amount;
    }

    /**
     * Hands a row's picker changes to the adapter together with the row's product and views.
     */
    public static class QuantityChangedListener implements NumberPickerButton.ValueChangedListener {
        /**
         * All fields hold the row's views from the bind that created this listener. Each bind
         * makes a new listener, so these never point at another product's row.
         */
        public final ProductListAdapter adapter;
        public final ProductModel product;
        public final MaterialCardView materialCardView;
        public final NumberPickerButton numberPickerButton;
        public final AppCompatImageButton buttonAddToCart;
        public final TextView textViewStockOut;
        public final View linearLayoutMain;
        public final TextView textViewAddedToBucket;

        public QuantityChangedListener(ProductListAdapter adapter, ProductModel product, MaterialCardView materialCardView,
                                       NumberPickerButton numberPickerButton, AppCompatImageButton buttonAddToCart,
                                       TextView textViewStockOut, View linearLayoutMain, TextView textViewAddedToBucket) {
            this.adapter = adapter;
            this.product = product;
            this.materialCardView = materialCardView;
            this.numberPickerButton = numberPickerButton;
            this.buttonAddToCart = buttonAddToCart;
            this.textViewStockOut = textViewStockOut;
            this.linearLayoutMain = linearLayoutMain;
            this.textViewAddedToBucket = textViewAddedToBucket;
        }

        /**
         * Passes both values on unchanged. All cart logic lives in the adapter's
         * onQuantityChanged, so changes there apply to every row.
         */
        @Override
        public void onValueChanged(Integer oldValue, Integer newValue) {
            adapter.onQuantityChanged(product, materialCardView, numberPickerButton, buttonAddToCart, textViewStockOut,
                    linearLayoutMain, textViewAddedToBucket, oldValue, newValue);
        }
    }
}
