/*
 * Binds cart lines to rows and keeps a selection of products for a deletion mode. In STANDARD mode
 * a tap on a row opens product detail and a long press switches to DELETION. Quantity and note
 * controls are enabled only in STANDARD; in any other mode taps toggle a checkbox instead. The
 * selection lives in selectedItems, keyed by product id. It is trimmed to the current data on
 * construction and in setNewData. selectAll, clearSelection, toggleSelection, selectForDeletion
 * and a trim that drops entries all report it through SelectionListener, together with whether all
 * rows count as selected. Picker changes go out through QuantityListener, and mode switches go out
 * through ModeListener.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.valrizo.selrozo.R;
import com.valrizo.selrozo.activity.HomeActivity;
import com.valrizo.selrozo.custom.DeleteDialog;
import com.valrizo.selrozo.custom.NumberPickerButton;
import com.valrizo.selrozo.data.model.BadgeValue;
import com.valrizo.selrozo.data.model.ProductModel;
import com.valrizo.selrozo.data.model.Unit;
import com.valrizo.selrozo.data.model.converter.ProductConverter;
import com.valrizo.selrozo.data.model.response.Badge;
import com.valrizo.selrozo.data.model.response.cart.CartItem;
import com.valrizo.selrozo.data.model.response.cart.CartItemInfo;
import com.valrizo.selrozo.data.model.response.cart.SimpleProduct;
import com.valrizo.selrozo.ui.productdetail.ProductDetailFragment;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import app.analytics2.FavoriteManager;
import app.home.navigation.Marker;
import app.home.navigation.NotificationKind;
import app.util.AppUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;

public class CartAdapter extends BaseQuickAdapter<CartItemInfo, BaseViewHolder> {
    public SelectionListener selectionListener;
    public ModeListener modeListener;
    public QuantityListener quantityListener;

    /**
     * This is the navigator cast to HomeActivity, so the constructor throws ClassCastException for
     * any other Marker.
     */
    public Context context;
    public Marker navigator;
    public NotificationKind mode = NotificationKind.STANDARD;
    public DeleteDialog deleteDialog;

    @NonNull
    public HashMap<Long, CartItemInfo> selectedItems = new HashMap<>();
    /**
     * Maps a product id to the adapter position where its row was last bound; convert writes it on
     * each bind.
     */
    public HashMap<Long, Integer> selectedPositions = new HashMap<>();


    public CartAdapter(Marker navigator, List<CartItemInfo> data, NotificationKind mode, CartEventListener cartEventListener,
                       ModeListener modeListener, SelectionListener selectionListener, QuantityListener quantityListener) {
        super(R.layout.item_cart, data);
        this.context = (HomeActivity) navigator;
        this.modeListener = modeListener;
        this.selectionListener = selectionListener;
        this.mode = mode;
        this.navigator = navigator;
        this.quantityListener = quantityListener;
        updateSelection(data);
    }

    /**
     * Reports the quantity falling to 0, with the picker's current value as the old value, using
     * the same screen tags as the picker listener in convert.
     */
    public static void notifyQuantityCleared(CartAdapter adapter, CartItemInfo item, NumberPickerButton numberPickerButton, int position) {
        adapter.quantityListener.onQuantityChanged(ProductConverter.convertToProductModel(item), 0, numberPickerButton.value, position, "sepetim", "cart");
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, CartItemInfo item) {
        NotificationKind standard = NotificationKind.STANDARD;
        SimpleProduct product = item.getProduct();
        CartItem cartItem = item.getItem();
        View view = baseViewHolder.getView(R.id.product_detail_layout);

        ImageView productImageView = baseViewHolder.getView(R.id.product_image_view);
        // With no image map, the pending request is cancelled and the drawable cleared, so a
        // recycled row does not finish loading or keep showing another product's picture.
        Map<String, String> dimensionImageUrlMap = product.getDimensionImageUrlMap();
        if (dimensionImageUrlMap != null) {
            String imageUrl = dimensionImageUrlMap.get("PRODUCT_LIST");
            Picasso.with(this.context)
                    .load(imageUrl)
                    .into(productImageView, null);
        } else {
            Picasso.with(this.context).cancelRequest(productImageView);
            productImageView.setImageDrawable(null);
        }

        baseViewHolder.setText(R.id.product_name_text_view, product.getName());

        TextView badgeTextView = baseViewHolder.getView(R.id.item_badge);
        // Only the first badge is shown. A PRICE_PROMOTED badge needs at least two color codes
        // because it uses index 1; a bad color string makes Color.parseColor throw
        // IllegalArgumentException.
        if (!product.getBadges().isEmpty()) {
            badgeTextView.setVisibility(View.VISIBLE);
            if (product.getBadges().get(0).getName().equals(BadgeValue.PRICE_PROMOTED.name())) {
                badgeTextView.setText(BadgeValue.PRICE_PROMOTED.getValue());
                badgeTextView.setTextColor(ContextCompat.getColor(context, R.color.black));
                badgeTextView.getBackground().setColorFilter(Color.parseColor(product.getBadges().get(0).getColorCodes().get(1)), PorterDuff.Mode.SRC_OVER);
            } else {
                badgeTextView.setText(product.getBadges().get(0).getValue());
                badgeTextView.getBackground().setColorFilter(Color.parseColor(product.getBadges().get(0).getColorCodes().get(0)), PorterDuff.Mode.SRC_OVER);
            }
        } else {
            if (badgeTextView != null) {
                badgeTextView.setVisibility(View.GONE);
            }
        }

        Integer regularPrice = item.getTotalRegularPrice();
        Integer currentPrice = item.getRevenue();

        TextView regularPriceTextView = baseViewHolder.getView(R.id.regular_price_text_view);
        TextView currentPriceTextView = baseViewHolder.getView(R.id.final_price_text_view);

        // Both prices are unboxed here, so a null throws NullPointerException. For example,
        // regular 1500 and revenue 1200 show both formatted prices, while equal values hide the
        // regular one.
        if (currentPrice < regularPrice) {
            regularPriceTextView.setVisibility(View.VISIBLE);
            regularPriceTextView.setText(context.getString(R.string.price_template_text, AppUtils.formatCurrency(regularPrice)));
            currentPriceTextView.setText(context.getString(R.string.price_template_text, AppUtils.formatCurrency(currentPrice)));
        } else {
            regularPriceTextView.setVisibility(View.GONE);
            currentPriceTextView.setText(context.getString(R.string.price_template_text, AppUtils.formatCurrency(currentPrice)));
        }

        NumberPickerButton numberPickerButton = baseViewHolder.getView(R.id.number_picker_button);

        // The position is read when the value changes, not at bind time, so it stays correct after
        // rows move; it can be RecyclerView.NO_POSITION (-1) while the row is being removed.
        numberPickerButton.setValueChangedListener((oldValue, value) -> {
            value.equals(0);
            int index = baseViewHolder.getAdapterPosition();
            quantityListener.onQuantityChanged(ProductConverter.convertToProductModel(item), value, oldValue, index, "sepetim", "cart");
        });

        numberPickerButton.setEnabled(mode == standard);

        // The row uses the alternative-unit limits only when the item's unit equals the product's
        // alternative unit; otherwise the base-unit fields apply.
        Boolean barcodeSelected = item.getProduct().getAlternativeUnit() != null && item.getItem().getUnit() != null && item.getItem().getUnit().equals(item.getProduct().getAlternativeUnit()) ? true : false;
        numberPickerButton.setMaxValue(barcodeSelected ? item.getProduct().getAlternativeUnitMaxAmount() : item.getProduct().getMaxAmount());
        // The minimum equals the increment amount, so the smallest quantity the picker allows is
        // one step.
        numberPickerButton.setMinValue(barcodeSelected ? item.getProduct().getAlternativeUnitIncrementAmount() : item.getProduct().getIncrementAmount());
        // Unit.valueOf needs the unit string to name a Unit constant, or it throws
        // IllegalArgumentException.
        numberPickerButton.setDivider(barcodeSelected ? Unit.valueOf(item.getProduct().getAlternativeUnit()).toBase((double) 1) : Unit.valueOf(item.getProduct().getUnit()).toBase(1d));
        numberPickerButton.setIntegerPriority(barcodeSelected ? Unit.valueOf(item.getProduct().getAlternativeUnit()).getShiftAmount().equals(0) : Unit.valueOf(item.getProduct().getUnit()).getShiftAmount().equals(0));
        numberPickerButton.setStep(barcodeSelected ? item.getProduct().getAlternativeUnitIncrementAmount() : item.getProduct().getIncrementAmount());
        // The amount is applied after this row's limits, divider and step, so the picker takes it
        // with the row's own configuration and not with the one left from a recycled row.
        numberPickerButton.updateValue(item.getItem().getAmount());

        numberPickerButton.setExceedMinValueListener(new CartItemPickerListener(this, product, item, numberPickerButton, baseViewHolder));

        int position = baseViewHolder.getAdapterPosition();
        selectedPositions.put(cartItem.getProductId(), position);

        // Taps on the note area go to the adapter's item-child click listener instead of being
        // handled here.
        baseViewHolder.addOnClickListener(R.id.add_note_layout);

        LinearLayout addNoteLayout = baseViewHolder.getView(R.id.add_note_layout);
        addNoteLayout.setEnabled(mode == standard);

        // A non-empty note switches the note area to its active background.
        if (cartItem.getNote() != null && cartItem.getNote().length() > 0) {
            addNoteLayout.setBackgroundResource(R.drawable.add_note_active_background);
        } else {
            addNoteLayout.setBackgroundResource(R.drawable.add_note_passive_background);
        }

        List<String> discountDescriptions = item.getProduct().getDiscountDescriptions();
        TextView discountDescriptionTextView = baseViewHolder.getView(R.id.discount_description_text_view);
        // Only the first description is shown, and an empty first string hides the view.
        if (discountDescriptions != null && !discountDescriptions.isEmpty() && !discountDescriptions.get(0).equals("")) {
            discountDescriptionTextView.setVisibility(View.VISIBLE);
            discountDescriptionTextView.setText(discountDescriptions.get(0));
        } else {
            discountDescriptionTextView.setVisibility(View.GONE);
        }

        TextView depositPriceTextView = baseViewHolder.getView(R.id.tv_deposit_description);
        Integer depositPrice = item.getProduct().getDepositPrice();
        // A deposit shows only when it is positive; the formatted amount gets " TL" appended
        // before it goes into the label.
        if (depositPrice != null && depositPrice.intValue() > 0) {
            depositPriceTextView.setVisibility(View.VISIBLE);
            depositPriceTextView.setText(((HomeActivity) navigator).getString(R.string.label_deposit_info, AppUtils.formatCurrency(depositPrice) + " TL"));
        } else {
            depositPriceTextView.setVisibility(View.GONE);
        }

        CheckBox checkBox = baseViewHolder.getView(R.id.cb_selection);
        // Both branches reset every click and long-click handler because rows are recycled; a row
        // bound in one mode and rebound in the other would otherwise keep stale handlers.
        if (mode == standard) {
            baseViewHolder.itemView.setOnClickListener(null);
            baseViewHolder.itemView.setOnLongClickListener(v -> selectForDeletion(item));
            productImageView.setOnLongClickListener(v -> selectForDeletion(item));
            view.setOnLongClickListener(v -> selectForDeletion(item));

            checkBox.setVisibility(View.GONE);

            productImageView.setOnClickListener(v -> openProductDetail(item, cartItem));
            view.setOnClickListener(v -> openProductDetail(item, cartItem));
        } else {
            baseViewHolder.itemView.setOnClickListener(v -> toggleSelection(item, checkBox));
            productImageView.setOnClickListener(v -> toggleSelection(item, checkBox));
            view.setOnClickListener(v -> toggleSelection(item, checkBox));
            // The checkbox state comes from selectedItems and not from the recycled view, so each
            // row shows its own product's selection.
            checkBox.setChecked(selectedItems.containsKey(cartItem.getProductId()));

            baseViewHolder.itemView.setOnLongClickListener(null);
            productImageView.setOnLongClickListener(null);
            view.setOnLongClickListener(null);

            checkBox.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The favourite flag is looked up by product id when the row is tapped, so it reflects the
     * state at that moment.
     */
    public final void openProductDetail(CartItemInfo item, CartItem cartItem) {
        ProductModel productModel = ProductConverter.convertToProductModel(item);
        boolean productFavorited = FavoriteManager.getInstance().isFavorite(cartItem.getProductId());
        ((HomeActivity) navigator).showFragment(ProductDetailFragment.newInstanceForProduct(productModel, productFavorited, true, "sepetim", "cart"));
    }

    /**
     * Rebuilds the selection from mData. Rows with a repeated product id collapse into one entry.
     * For example, three rows with two ids give size 2 against an item count of 3, so the flag is
     * false.
     */
    public void selectAll() {
        selectedItems.clear();
        for (CartItemInfo item : mData) {
            selectedItems.put(item.getItem().getProductId(), item);
        }
        notifyDataSetChanged();
        selectionListener.onSelectionChanged(selectedItems, selectedItems.size() == getItemCount());
    }

    @Override
    public void setNewData(@Nullable List<CartItemInfo> data) {
        // The selection is trimmed after the data is replaced, so selections for products no
        // longer in the cart are dropped.
        super.setNewData(data);
        updateSelection(data);
    }

    public void clearSelection() {
        selectedItems.clear();
        notifyDataSetChanged();
        selectionListener.onSelectionChanged(selectedItems, selectedItems.size() == getItemCount());
    }

    // Drops selections whose product ids do not appear in the given list
    public final void updateSelection(@Nullable List<CartItemInfo> data) {
        // Null or empty data clears the selection without calling the listener.
        if (data == null || data.isEmpty()) {
            selectedItems.clear();
            return;
        }
        HashSet<Long> productIds = new HashSet<>();
        boolean removed = false;
        for (int i = 0; i < data.size(); i++) {
            productIds.add(data.get(i).getItem().getProductId());
        }

        // The keys are copied into an array first, so removing from the map during the loop does
        // not throw ConcurrentModificationException.
        Object[] objects = selectedItems.keySet().toArray();
        for (int i = 0; i < objects.length; i++) {
            if (!productIds.contains(objects[i])) {
                removed = true;
                selectedItems.remove(objects[i]);
            }
        }

        // The listener is called only when something was dropped. The all-selected flag here
        // compares against data.size(), not getItemCount.
        if (removed) {
            selectionListener.onSelectionChanged(selectedItems, selectedItems.size() == data.size());
        }
    }

    /**
     * Returns true so the long press is consumed. setMode notifies the ModeListener before the
     * selection is reported, and it does nothing if the adapter is already in DELETION.
     */
    public final boolean selectForDeletion(CartItemInfo item) {
        CartItem cartItem = item.getItem();
        selectedItems.put(cartItem.getProductId(), item);
        setMode(NotificationKind.DELETION);
        selectionListener.onSelectionChanged(selectedItems, selectedItems.size() == getItemCount());
        return true;
    }

    /**
     * The checkbox is updated directly instead of rebinding the row.
     */
    public final void toggleSelection(CartItemInfo item, CheckBox checkBox) {
        CartItem cartItem = item.getItem();
        boolean selected = !selectedItems.containsKey(cartItem.getProductId());
        if (selected) {
            selectedItems.put(cartItem.getProductId(), item);
        } else {
            selectedItems.remove(cartItem.getProductId());

        }

        selectionListener.onSelectionChanged(selectedItems, selectedItems.size() == getItemCount());
        checkBox.setChecked(selected);
    }

    /**
     * Acts only on a real change. Going back to STANDARD drops every selection without calling
     * SelectionListener, and the full rebind switches all row handlers and checkbox visibility.
     */
    public void setMode(NotificationKind mode) {
        boolean changed = this.mode != mode;
        this.mode = mode;

        if (changed) {
            if (mode == NotificationKind.STANDARD) {
                selectedItems.clear();
            }
            notifyDataSetChanged();
            modeListener.onModeChanged(mode);
        }
    }

    public interface CartEventListener {

    }

    public interface ModeListener {
        void onModeChanged(NotificationKind newMode);
    }

    public interface SelectionListener {
        /**
         * The map passed is selectedItems itself, so later selection changes show through it.
         */
        void onSelectionChanged(HashMap<Long, CartItemInfo> selections, boolean selectAll);
    }

    public interface QuantityListener {
        void onQuantityChanged(ProductModel productModel, Integer value, Integer oldValue, Integer position, String previousScreenName, String previousScreenCategory);
    }

}
