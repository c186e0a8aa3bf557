/*
 * Shows one product's detail screen as an overlay fragment and runs its add-to-cart, unit choice,
 * favourite and note controls. The product arrives through the arguments of one of two factory
 * methods, as either a full ProductModel or only an id. onCreate reads those arguments back, or
 * the saved state after recreation, and onSaveInstanceState writes the same keys. Once the views
 * are bound, onViewCreated reports a view when a model is present and asks the presenter to
 * observe cart data. updateAddToCartUi chooses the visible controls from bucket status, sale
 * status, alternative unit and cart amount, and cart changes flow back through onCartAmountChanged
 * to the presenter's navigator.
 */
package com.valrizo.selrozo.ui.productdetail;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.ui.adapter.ProductDetailAdapter;
import app.events.EmptyHolder;
import app.analytics2.FavoriteManager;
import app.home.navigation.FilterState;
import app.network.LoadingManager;
import app.di.service.ProductRepository;
import app.cart.CartUpdater;
import app.ui.cart.di.SilentErrorHandler;
import app.productdetail.UnitCheckedListener;
import app.util.SafeClickListener;
import com.google.android.material.button.MaterialButton;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.valrizo.selrozo.R;
import com.valrizo.selrozo.activity.HomeActivity;
import com.valrizo.selrozo.common.BaseHomeFragment;
import com.valrizo.selrozo.custom.ImageSliderView;
import com.valrizo.selrozo.custom.NumberPickerButton;
import com.valrizo.selrozo.data.AppResponse;
import com.valrizo.selrozo.data.model.ProductModel;
import com.valrizo.selrozo.data.model.response.product.StoreProductInfo;
import com.valrizo.selrozo.ui.cart.usernotloggedin.UserNotLoggedInDialogFragment;
import com.valrizo.selrozo.ui.productdetail.note.NoteDialogFragment;
import com.valrizo.selrozo.ui.productdetail.property.ProductPropertyDialogFragment;
import app.util.AppUtils;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import java.util.ArrayList;

public class ProductDetailFragment extends BaseHomeFragment implements HasAndroidInjector {

    /**
     * Bundle keys shared by the factory arguments and the saved instance state, so onCreate reads
     * either source with the same names.
     */
    private static final String ARG_PRODUCT_MODEL = "ARG_PRODUCT_MODEL";
    private static final String ARG_PRODUCT_ID = "ARG_PRODUCT_ID";
    private static final String ARG_LIST_CATEGORY = "ARG_LIST_CATEGORY";
    private static final String ARG_LIST_NAME = "ARG_LIST_NAME";
    private static final String ARG_FAVOURITE = "ARG_FAVOURITE";
    private static final String ARG_IS_ADDABLE = "ARG_IS_ADDABLE";

    /**
     * Defaults to true when no argument sets it; it enables or disables the number picker in
     * onViewCreated and again after a login event.
     */
    public boolean addable = true;
    public String listName = "";
    public String listCategory = "";
    /**
     * When true and the radio group shows the opposite option to the cart unit, updateAddToCartUi
     * keeps the current selection instead of re-checking it and reconfiguring the picker.
     */
    public boolean unitCheckPending = false;
    public ProductDetailPresenter presenter;

    @BindView(R.id.favorite_image_view)
    public ImageView favoriteImageView;

    @BindView(R.id.detail_image_slider)
    public ImageSliderView imageSliderView;

    @BindView(R.id.product_name_text_view)
    public TextView productNameTextView;

    @BindView(R.id.regular_price_text_view)
    public TextView regularPriceTextView;

    @BindView(R.id.final_price_text_view)
    public TextView finalPriceTextView;

    @BindView(R.id.tv_unit_text)
    public TextView unitTextView;

    @BindView(R.id.rg_unit)
    public RadioGroup rgUnit;

    @BindView(R.id.number_picker_button)
    public NumberPickerButton numberPickerButton;

    @BindView(R.id.cv_number_picker_content)
    public CardView cvNumberPickerContent;

    @BindView(R.id.add_to_cart_button)
    public MaterialButton addToCartButton;

    @BindView(R.id.add_to_cart_button_layout)
    public ConstraintLayout addToCartLayout;

    @BindView(R.id.switch_layout)
    public ConstraintLayout switchLayout;

    @BindView(R.id.discount_description_text_view)
    public TextView discountDescriptionTextView;

    @BindView(R.id.stock_out_product_text_view)
    public TextView stockOutProductTextView;

    @BindView(R.id.ll_product_note_button)
    public LinearLayoutCompat llProductNoteButton;

    @BindView(R.id.tv_product_note)
    public AppCompatTextView tvProductNote;

    @BindView(R.id.rv_details)
    public RecyclerView rvDetails;

    @BindView(R.id.pb_unit_progress)
    public ProgressBar unitProgressBar;

    @BindView(R.id.tv_added_to_bucket)
    public TextView addedToBucketTextView;

    @BindView(R.id.tv_badge)
    public AppCompatTextView tvBadge;

    @BindView(R.id.tv_detail_title)
    public AppCompatTextView tvDetailTitle;

    public ProductModel product;
    public Long productId;
    public boolean isFavourite;
    /**
     * Its data list is copied into the property dialog when a property row is clicked, so it must
     * be set before onPropertyItemClicked runs.
     */
    public ProductDetailAdapter pendingRequest;
    /**
     * Holds the last note dialog opened by the note button's click handler in the binding class.
     */
    public NoteDialogFragment noteDialogFragment;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    public Unbinder unbinder;

    /**
     * Builds the overlay for an already loaded product with its favourite and addable flags; the
     * model goes into the Bundle as a Serializable.
     */
    public static ProductDetailFragment newInstanceForProduct(ProductModel product, boolean isFavourite,
            boolean addable, String listName, String listCategory) {
        ProductDetailFragment productDetailFragment = new ProductDetailFragment();

        Bundle args = new Bundle();
        args.putSerializable(ARG_PRODUCT_MODEL, product);
        args.putBoolean(ARG_FAVOURITE, isFavourite);
        args.putBoolean(ARG_IS_ADDABLE, addable);
        args.putString(ARG_LIST_CATEGORY, listCategory);
        args.putString(ARG_LIST_NAME, listName);
        productDetailFragment.setArguments(args);
        productDetailFragment.isOverlay = true;

        return productDetailFragment;
    }

    /**
     * Builds the overlay from an id alone; favourite and addable are not written, so onCreate
     * falls back to false and true.
     */
    public static ProductDetailFragment newInstanceForProductId(Long productId, String listName, String listCategory) {
        ProductDetailFragment productDetailFragment = new ProductDetailFragment();

        Bundle args = new Bundle();
        args.putSerializable(ARG_PRODUCT_ID, productId);
        args.putString(ARG_LIST_CATEGORY, listCategory);
        args.putString(ARG_LIST_NAME, listName);
        productDetailFragment.setArguments(args);
        productDetailFragment.isOverlay = true;

        return productDetailFragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Injection is done before super.onAttach, ahead of any later lifecycle step that uses the
        // injected members such as presenter.
        AppUtils.inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fresh start reads the arguments; a recreation reads only what onSaveInstanceState
        // stored and ignores the arguments.
        if (savedInstanceState == null) {
            Bundle args = getArguments();
            // The model wins over an id: if both keys were present, only product is set and
            // productId stays null.
            if (args != null && args.getSerializable(ARG_PRODUCT_MODEL) != null) {
                product = (ProductModel) args.getSerializable(ARG_PRODUCT_MODEL);
                isFavourite = args.getBoolean(ARG_FAVOURITE, false);
            } else if (args != null && args.getSerializable(ARG_PRODUCT_ID) != null) {
                productId = (Long) args.getSerializable(ARG_PRODUCT_ID);
            }
            if (args != null) {
                listCategory = args.getString(ARG_LIST_CATEGORY, "");
                listName = args.getString(ARG_LIST_NAME, "");
                // Missing strings become empty and a missing addable flag becomes true, e.g. a
                // fragment from newInstanceForProductId is addable.
                addable = args.getBoolean(ARG_IS_ADDABLE, true);
            }
        } else {
            // Either product or productId may come back null here, because onSaveInstanceState
            // writes both even when one is unset.
            product = (ProductModel) savedInstanceState.getSerializable(ARG_PRODUCT_MODEL);
            productId = (Long) savedInstanceState.getSerializable(ARG_PRODUCT_ID);
            isFavourite = savedInstanceState.getBoolean(ARG_FAVOURITE, false);
            listCategory = savedInstanceState.getString(ARG_LIST_CATEGORY, "");
            listName = savedInstanceState.getString(ARG_LIST_NAME, "");
            addable = savedInstanceState.getBoolean(ARG_IS_ADDABLE, true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_detail, container, false);

        // Binding has to happen here, before onViewCreated reads numberPickerButton and the other
        // view fields.
        unbinder = ButterKnife.bind(this, view);

        ViewGroup root = (ViewGroup) view;
        // Keeps a transition declared in the layout if there is one, otherwise creates one, then
        // enables CHANGING so size changes inside the root animate as well.
        if (root.getLayoutTransition() == null) {
            root.setLayoutTransition(new LayoutTransition());
        }

        root.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unbinding nulls the bound view fields; the binding throws if it is unbound a second
        // time.
        unbinder.unbind();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Uses the same keys as the factories so the restore branch of onCreate can read them
        // back.
        outState.putSerializable(ARG_PRODUCT_MODEL, this.product);
        outState.putSerializable(ARG_PRODUCT_ID, this.productId);
        outState.putBoolean(ARG_FAVOURITE, this.isFavourite);
        outState.putBoolean(ARG_IS_ADDABLE, this.addable);
        outState.putString(ARG_LIST_CATEGORY, this.listCategory);
        outState.putString(ARG_LIST_NAME, this.listName);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration follows start and stop, so bus handlers such as loginSuccessful only run
        // while the fragment is started.
        AppUtils.getBus().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        AppUtils.getBus().unregister(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With a model, a viewed call is sent through LoadingManager with errors handled by
        // SilentErrorHandler; with only an id, no viewed call is made and only cart observation
        // starts.
        if (product != null) {
            Long id = product.getId();
            LoadingManager loadingManager = LoadingManager.getInstance();
            io.reactivex.Observable<AppResponse> request = ProductRepository.getInstance().productService.productViewed(id);
            loadingManager.execute(request, ProductDetailPresenter::logAnalyticsSuccess, SilentErrorHandler.INSTANCE);
            presenter.observeCartInfo(product.getId());
        } else {
            presenter.observeCartInfo(productId);
        }
        numberPickerButton.setEnabled(addable);
        favoriteImageView.setOnClickListener(new SafeClickListener(1000, clicked -> {
            toggleFavourite();
            return null;
        }));
        addToCartButton.setOnClickListener(new SafeClickListener(1000, clicked -> {
            addToCart();
            return null;
        }));
    }

    /**
     * Switches to picker mode and configures the picker for the unit chosen in the radio group;
     * does nothing while no model is loaded.
     */
    public final void addToCart() {
        if (product != null) {
            setCartControlsVisible(true);
            addToCartButton.setEnabled(false);
            llProductNoteButton.setVisibility(View.VISIBLE);
            // The piece option counts only when the product has an alternative unit; without one
            // the base unit is used even if rb_piece is checked.
            if (product.getAlternativeUnit() != null && rgUnit.getCheckedRadioButtonId() == R.id.rb_piece) {
                product.setCartUnit(product.getAlternativeUnit().name());
                setupAlternativeUnitPicker(product);
                // Integer division of the initial increment by the unit value gives the start
                // count, e.g. 1000 / 250 gives 4, while 100 / 250 gives 0, so the raw initial
                // increment 100 is used instead.
                Integer amount = product.getAlternativeUnitInitialIncrementAmount() / product
                        .getAlternativeUnitValue();
                numberPickerButton
                        .setValue(amount > 0 ? amount : product.getAlternativeUnitInitialIncrementAmount());
            } else {
                product.setCartUnit(product.getUnit().name());
                setupUnitPicker(product);
                numberPickerButton.setValue(product.getInitialIncrementAmount());
            }
        }
    }

    /**
     * Flips the heart icon and the local flag, then tells FavoriteManager; when the activity's
     * userFromIntent flag is false it shows the not-logged-in dialog and changes nothing.
     */
    public final void toggleFavourite() {
        if (product == null) {
            return;
        }

        // The cast requires the host activity to be a HomeActivity.
        boolean isLoggedIn = ((HomeActivity) this.homeActivity).userFromIntent;
        if (isLoggedIn) {
            if (isFavourite) {
                isFavourite = false;
                favoriteImageView.setImageResource(R.drawable.ic_regular_heart);
                FavoriteManager.getInstance().removeFavorite(product.getId());
            } else {
                isFavourite = true;
                favoriteImageView.setImageResource(R.drawable.ic_solid_heart);
                FavoriteManager.getInstance().addFavorite(product.getId());
            }
        } else {
            // Show login or register modal
            UserNotLoggedInDialogFragment.showDialog(this, false);
        }
    }

    /**
     * True only when a cart unit is set and the amount is above zero; a null model, null unit,
     * null amount or 0 all give false.
     */
    public final boolean hasCartAmount(ProductModel p) {
        return p != null && p.getCartUnit() != null && p.getCartAmount() != null && p.getCartAmount() > 0;
    }

    public void saveProductNote(String productNote) {
        // Called through the note dialog callback; it needs product to be non-null, which the note
        // button's click handler checks before opening the dialog.
        presenter.addNote(product.getId(), product.getLineId(), productNote);
    }

    /**
     * A new count of 0 resets the model's amount, brings back the add button and hides the note
     * button; every change then refreshes the UI from this.product, not from the argument, and
     * sends old and new counts to the cart updater.
     */
    public void onCartAmountChanged(ProductModel productModel, Integer oldCartAmount, Integer newCount) {
        if (newCount.equals(0)) {
            productModel.setCartAmount(0);
            setCartControlsVisible(false);
            addToCartButton.setEnabled(true);
            llProductNoteButton.setVisibility(View.GONE);
        }
        updateAddToCartUi();
        presenter.navigator.updateCart(new CartUpdater.Params(productModel, newCount, oldCartAmount, 0,
                listName, listCategory, false));
    }

    public void onPropertyItemClicked(com.chad.library.adapter.base.BaseQuickAdapter adapter, View v, int position) {
        // Copies the adapter's data into a new list for the dialog and passes the clicked position
        // along.
        ProductPropertyDialogFragment productPropertyDialogFragment = ProductPropertyDialogFragment
                .newInstance(new ArrayList<>(pendingRequest.getData()), position);
        productPropertyDialogFragment.show(getChildFragmentManager(), "PRODUCT_PROPERTY_DIALOG");
    }

    /**
     * Set on the picker by setupUnitPicker; it shows the same error dialog whatever amount is
     * passed.
     */
    public void onMaxAmountExceeded(int currentAmount) {
        AppUtils.showErrorDialog((HomeActivity) homeActivity, R.string.error_max_product_amount_exceeded);
    }

    /**
     * Configures the picker for the alternative unit, using the unit's toBase(1.0) as divider and
     * integer priority when its shift amount is 0; unlike setupUnitPicker it registers no exceed
     * listener.
     */
    public final void setupAlternativeUnitPicker(ProductModel product) {
        numberPickerButton.setMaxValue(product.getAlternativeUnitMaxAmount());
        numberPickerButton.setDivider(product.getAlternativeUnit().toBase(1.0));
        numberPickerButton.setIntegerPriority(product.getAlternativeUnit().getShiftAmount().equals(0));
        numberPickerButton.setStep(product.getAlternativeUnitIncrementAmount());
        numberPickerButton.updateValue(product.getCartAmount());
    }

    /**
     * The picker card and the add button exclude each other: one is visible, the other gone.
     */
    public final void setCartControlsVisible(boolean visible) {
        cvNumberPickerContent.setVisibility(visible ? View.VISIBLE : View.GONE);
        addToCartButton.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * Picks one layout in order: already in the bucket, not in sale, in sale without an
     * alternative unit, in sale with one; the first matching case wins.
     */
    public final void updateAddToCartUi() {
        ProductModel product = this.product;
        if (product.getDiscountDescriptions() != null && !product.getDiscountDescriptions()
                .isEmpty()) {
            discountDescriptionTextView.setVisibility(View.VISIBLE);
            // The description view is shown even when the first entry is blank; its text is
            // replaced only when the trimmed entry is non-empty, so a blank entry keeps the
            // previous text.
            if (!TextUtils.isEmpty(product.getDiscountDescriptions().get(0).trim())) {
                discountDescriptionTextView.setText(product.getDiscountDescriptions().get(0));
            }
        } else {
            discountDescriptionTextView.setVisibility(View.GONE);
        }
        // Bucket status is checked before sale status, so a product in the bucket shows the added
        // text even when it is not in sale.
        if (product.isAddedToBucket()) {
            switchLayout.setVisibility(View.GONE);
            unitTextView.setVisibility(View.GONE);
            cvNumberPickerContent.setVisibility(View.GONE);
            addToCartButton.setEnabled(true);
            addToCartButton.setVisibility(View.GONE);
            addToCartLayout.setVisibility(View.GONE);
            stockOutProductTextView.setVisibility(View.GONE);
            addedToBucketTextView.setVisibility(View.VISIBLE);
        } else if (!StoreProductInfo.StatusEnum.IN_SALE.equals(product.getStatus())) {
            switchLayout.setVisibility(View.GONE);
            unitTextView.setVisibility(View.GONE);
            cvNumberPickerContent.setVisibility(View.GONE);
            addToCartButton.setEnabled(true);
            addToCartButton.setVisibility(View.GONE);
            addToCartLayout.setVisibility(View.GONE);
            addedToBucketTextView.setVisibility(View.GONE);
            stockOutProductTextView.setVisibility(View.VISIBLE);
        } else { // Product is in sale
            // The unit progress bar is hidden only in this branch; the bucket and stock-out
            // branches leave it as it was.
            unitProgressBar.setVisibility(View.GONE);
            if (product.getAlternativeUnit() == null) {
                if (hasCartAmount(product)) {
                    switchLayout.setVisibility(View.GONE);
                    unitTextView.setVisibility(View.VISIBLE);
                    setCartControlsVisible(true);
                    addToCartButton.setEnabled(false);
                    setupUnitPicker(product);
                } else {
                    switchLayout.setVisibility(View.GONE);
                    unitTextView.setVisibility(View.VISIBLE);
                    setCartControlsVisible(false);
                    addToCartButton.setEnabled(true);
                }
                unitTextView.setText(product.getUnit().getShownLabel());
            } else {
                if (hasCartAmount(product)) {
                    unitTextView.setVisibility(View.GONE);
                    switchLayout.setVisibility(View.VISIBLE);
                    setCartControlsVisible(true);
                    addToCartButton.setEnabled(false);
                    // The cart unit name is compared with the base unit name; any other name is
                    // treated as the alternative unit.
                    if (product.getCartUnit().equals(this.product.getUnit().name())) {
                        // Select the base unit unless the piece option is checked with a unit change pending
                        if (!(rgUnit.getCheckedRadioButtonId() == R.id.rb_piece && unitCheckPending)) {
                            setupUnitPicker(product);
                            rgUnit.check(R.id.rb_kg);
                        }
                    } else {
                        // Select the piece option unless the base unit is checked with a unit change pending
                        if (!(rgUnit.getCheckedRadioButtonId() == R.id.rb_kg && unitCheckPending)) {
                            setupAlternativeUnitPicker(product);
                            rgUnit.check(R.id.rb_piece);
                        }
                    }
                } else {
                    switchLayout.setVisibility(View.VISIBLE);
                    unitTextView.setVisibility(View.GONE);
                    setCartControlsVisible(false);
                    addToCartButton.setEnabled(true);
                    // With nothing in the cart, the base option is preselected.
                    rgUnit.check(R.id.rb_kg);
                }
                // Attached after the check calls above, so on the first refresh those calls reach
                // no UnitCheckedListener; on later refreshes the listener from the previous
                // refresh is still attached and receives them.
                rgUnit.setOnCheckedChangeListener(new UnitCheckedListener(this, product));
            }
        }
    }

    public final void updateProductNoteButton(@Nullable final String productNote) {
        // A null, empty or whitespace-only note shows the add label in regular weight; any other
        // note shows the edit label in medium weight.
        if (productNote != null && !productNote.trim().equals("")) {
            tvProductNote.setText(getResources().getString(R.string.button_text_edit_product_note));
            tvProductNote.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.rubik_medium));
        } else {
            tvProductNote.setText(getResources().getString(R.string.button_text_add_product_note));
            tvProductNote.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.rubik_regular));
        }
    }

    /**
     * Base-unit counterpart of setupAlternativeUnitPicker, which also registers
     * onMaxAmountExceeded for values above the maximum.
     */
    public final void setupUnitPicker(ProductModel p) {
        numberPickerButton.setMaxValue(p.getMaxAmount());
        numberPickerButton.setDivider(p.getUnit().toBase(1.0));
        numberPickerButton.setIntegerPriority(p.getUnit().getShiftAmount().equals(0));
        numberPickerButton.setStep(p.getIncrementAmount());
        numberPickerButton.updateValue(p.getCartAmount());
        numberPickerButton.setExceedMaxValueListener(this::onMaxAmountExceeded);
    }

    @Override
    public void showErrorMessage(String msg) {
        // Skips the dialog once the fragment is detached; the callback passed with it is
        // onBackPressed, which closes this screen.
        if (getActivity() == null || !isAdded()) {
            return;
        }

        AppUtils.showAlertDialog(getContext(), msg, false, this::onBackPressed);
    }

    @Override
    public void onBackPressed() {
        // Removes itself through the host activity and then posts an event on the product-detail
        // back tag; nothing happens while homeActivity is null.
        if (this.homeActivity != null) {
            ((HomeActivity) this.homeActivity).removeFragment(this);
            AppUtils.getBus().post("TAG_PRODUCT_DETAIL_ON_BACK_PRESSED", new EmptyHolder());
        }
    }

    @Override
    public boolean shouldLogScreen() {
        return false;
    }

    @Override
    public String getScreenName() {
        return "Product_Detail";
    }

    @Override
    public void shareClicked() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        // The shared text is a fixed store address followed by the product's pretty name, so
        // product must be loaded.
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://www.store.example/" + product.getPrettyName());
        sharingIntent.setType("text/plain");

        startActivity(Intent.createChooser(sharingIntent, null));
    }

    @Override
    public FilterState getHomeItem() {
        // Header state for this screen: built from the pager index, marked dirty, visible only
        // when shown as an overlay (both factories set isOverlay), and muted.
        FilterState h = new FilterState(this.viewPagerIndex, true, getString(R.string.header_text_product_detail));
        h.dirty = true;

        h.visible = this.isOverlay;
        h.muted = true;

        return h;
    }

    /**
     * Returned from androidInjector, which Dagger uses to inject fragments hosted inside this one.
     */
    public DispatchingAndroidInjector<Object> childInjector;

    @Override
    public AndroidInjector<Object> androidInjector() {
        return childInjector;
    }

    /**
     * Runs on the main thread when a login or register success is posted: copies the model's id
     * into productId and applies the addable flag to the picker again.
     */
    @Subscribe(tags = @Tag("TAG_LOGIN_OR_REGISTER_SUCCESSFULL"), thread = EventThread.MAIN_THREAD)
    public void loginSuccessful(EmptyHolder o) {
        if (this.product != null) {
            this.productId = this.product.getId();
        }
        this.numberPickerButton.setEnabled(addable);
    }

}
