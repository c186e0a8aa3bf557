/*
 * Runs the address step of checkout: it shows the delivery and invoice address lists, the
 * service-area tabs and the step indicator, and passes every user choice to the injected
 * presenter. The presenter's LiveData fields are bound to observer objects that receive this
 * fragment, and the fragment writes back into the presenter's fields directly: cartInfo, cartId,
 * invoiceAddress, selectedAddress and addressResultLiveData. The fields cartInfo, deliveryModel
 * and checkoutStep are lateinit and must be assigned before onViewCreated runs, because that
 * method reads all three. Between onStart and onStop the fragment is registered on the app bus, so
 * an address-saved event reloads both lists. The companion helpers take the fragment as an
 * explicit argument and act on its views and fields.
 */
package com.valrizo.selrozo.ui.checkout.address

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.valrizo.selrozo.R
import com.valrizo.selrozo.activity.HomeActivity
import app.ui.adapter.AddressAdapter
import app.events.EmptyHolder
import com.valrizo.selrozo.common.BaseApplication
import app.update.UpdateFlags
import com.valrizo.selrozo.data.model.DeliveryModel
import com.valrizo.selrozo.data.model.ServiceArea
import com.valrizo.selrozo.data.model.response.cart.CartInfo
import com.valrizo.selrozo.data.model.response.location.Address
import app.home.navigation.InvoiceType
import app.network.ErrorCallback
import app.network.LoadingManager
import app.network.SuccessCallback
import app.backstack.BackStackManager
import com.valrizo.selrozo.ui.base.BaseActionBarFragment
import app.checkout.steps.CheckoutSteps
import com.valrizo.selrozo.ui.shortfall.ShortfallInformationDialogFragment
import app.util.AppUtils
import app.ui.GridSpacingDecoration

import dagger.android.HasAndroidInjector

import java.io.Serializable

import javax.inject.Inject

import io.reactivex.rxkotlin.addTo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.squareup.picasso.Picasso

import app.ui.checkout.address.di.CheckoutAddClickListener
import app.ui.checkout.address.di.CheckoutAddressEditObserver
import app.ui.checkout.address.di.CheckoutAddressErrorObserver
import app.ui.checkout.address.di.CheckoutAddressUserCallback
import app.ui.checkout.address.di.CheckoutCartObserver
import app.ui.checkout.address.di.CheckoutDeliveryListObserver
import app.ui.checkout.address.di.CheckoutInvoiceCheckListener
import app.ui.checkout.address.di.CheckoutInvoiceListObserver
import app.ui.checkout.address.di.CheckoutSelectionObserver
import app.ui.checkout.address.di.CheckoutShortfallCancelListener
import app.ui.checkout.address.di.CheckoutShortfallConfirmListener
import app.ui.checkout.address.di.CheckoutShortfallDismissListener
import app.ui.checkout.address.di.CheckoutUserObserver
import unnamed.AddressObserver
import unnamed.AddressVisibilityObserver
import unnamed.CheckoutAddressInfoClickListener

class CheckoutAddressFragment : BaseActionBarFragment(), HasAndroidInjector {

    @Inject
    lateinit var backStackManager: BackStackManager

    /**
     * Holds the LiveData, repositories and disposables this fragment uses; the fragment reads and
     * assigns the presenter's fields directly rather than through methods.
     */
    @Inject
    lateinit var checkoutAddressPresenter: CheckoutAddressPresenter

    override fun getLayoutId(): Int = R.layout.fragment_checkout_address

    /**
     * Read at the start of onViewCreated and by updateStoreLabel, so it must be set before the
     * view is created; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var cartInfo: CartInfo
    /**
     * Passed to every AddressAdapter and compared with SHIPMENT in the district branch, so like
     * cartInfo it must be assigned before onViewCreated.
     */
    lateinit var deliveryModel: DeliveryModel

    /**
     * Exposed as a plain JVM field and copied into the presenter in onViewCreated; it stays 0 if
     * the caller never sets it.
     */
    @JvmField
    var cartId: Long = 0
    /**
     * activeStep picks both the highlighted indicator row and the index into steps for the toolbar
     * title.
     */
    lateinit var checkoutStep: CheckoutSteps
    lateinit var invoiceAddressRecyclerViewAdapter: AddressAdapter
    lateinit var deliveryAddressRecyclerViewAdapter: AddressAdapter
    /**
     * Filled only by updateStoreLabel; it keeps its previous value, first the empty string, when
     * the address text has fewer than three comma-separated parts.
     */
    var storeLabel: String = ""
    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Registration is paired with the unregister in onStop, so refreshAddresses only receives
        // events while the fragment is started.
        app.util.AppUtils.getBus().register(this)
    }

    override fun onStop() {
        super.onStop()
        app.util.AppUtils.getBus().unregister(this)
    }

    /**
     * Builds one adapter for either list: isPersonal true is the invoice list and false is the
     * delivery list. The flag decides which list is reloaded after a delete, which InvoiceType an
     * edit reports, and which presenter field a selection writes.
     */
    fun createAddressAdapter(isPersonal: Boolean): AddressAdapter {
        // Starts without data; the list contents arrive later through the presenter's address
        // LiveData.
        val adapter = AddressAdapter(null, deliveryModel)
        adapter.setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener { quickAdapter, view, position ->
            val address = quickAdapter.getItem(position) as Address
            when (view.id) {
                R.id.delete_address -> app.util.AppUtils.showDialog(
                    context, null,
                    getString(R.string.delete_address_confirmation),
                    Runnable {
                        val presenter = checkoutAddressPresenter
                        // The completable delete is turned into a single true emission, so the
                        // Boolean success callback fires exactly once when the delete completes.
                        // It then reloads only the list the deleted address came from.
                        val disposable = presenter.requestResponseHandler.subscribe(
                            app.util.AppUtils.toCompletable(presenter.locationRepository.locationService.deleteAddressSingle(address.id, isPersonal))
                                .toSingleDefault(true).toObservable(),
                            SuccessCallback<Boolean> { if (isPersonal) presenter.loadInvoiceAddresses() else presenter.loadDeliveryAddresses() },
                            ErrorCallback { presenter.errorLiveData.value = it }
                        )
                        // keeps the subscription in the presenter's disposables
                        disposable.addTo(presenter.disposables)
                    }, null
                )
                R.id.editButton -> {
                    when{
                        isPersonal -> {
                            // A null taxNumber marks a personal invoice address and any other
                            // value marks a corporate one. For example, an address with taxNumber
                            // "123" is reported as CORPORATE_INVOICE.
                            when(address.taxNumber){
                                null -> checkoutAddressPresenter.addressResultLiveData.value = Pair(InvoiceType.PERSONAL_INVOICE,address)
                                else -> checkoutAddressPresenter.addressResultLiveData.value = Pair(InvoiceType.CORPORATE_INVOICE,address)

                            }
                        }else -> checkoutAddressPresenter.addressResultLiveData.value = Pair(InvoiceType.DELIVERY,address)
                    }
                }
            }
        })
        adapter.selectionListener = object : AddressAdapter.AddressSelectListener {
            override fun onAddressSelected(address: Address) {
                if (isPersonal) {
                    checkoutAddressPresenter.invoiceAddress = address
                } else {
                    // The checkbox is read when the selection happens. While it is checked,
                    // picking a delivery address also makes that address the invoice address.
                    val cb_useAsInvoice = requireView().findViewById<AppCompatCheckBox>(R.id.useAsInvoiceAddressCheckbox)
                    if (cb_useAsInvoice.isChecked) {
                        checkoutAddressPresenter.invoiceAddress = address
                    }
                    checkoutAddressPresenter.selectedAddress = address
                }
            }
        }
        return adapter
    }

    /**
     * Observers are attached first, then the flags and cart data are seeded, and only then are the
     * loads started. Keeping this order means no presenter value is emitted before an observer
     * exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding to viewLifecycleOwner detaches the observers in onDestroyView, so they never
        // touch a destroyed view.
        checkoutAddressPresenter.errorLiveData.observe(viewLifecycleOwner, CheckoutAddressErrorObserver(this))
        checkoutAddressPresenter.isLoading.observe(viewLifecycleOwner, AddressVisibilityObserver(0, this))
        checkoutAddressPresenter.isSubmitting.observe(viewLifecycleOwner, AddressVisibilityObserver(1, this))
        checkoutAddressPresenter.addressListLiveData.observe(viewLifecycleOwner, CheckoutDeliveryListObserver(this))
        checkoutAddressPresenter.invoiceAddressesLiveData.observe(viewLifecycleOwner, CheckoutInvoiceListObserver(this))
        checkoutAddressPresenter.pickPointAddressLiveData.observe(viewLifecycleOwner, AddressObserver(0, this))
        checkoutAddressPresenter.foundationAddressLiveData.observe(viewLifecycleOwner, AddressObserver(1, this))
        checkoutAddressPresenter.addressResultLiveData.observe(viewLifecycleOwner, CheckoutAddressEditObserver(this))
        checkoutAddressPresenter.checkoutStepLiveData.observe(viewLifecycleOwner, CheckoutSelectionObserver(this))
        checkoutAddressPresenter.userInfoLiveData.observe(viewLifecycleOwner, CheckoutUserObserver(this))
        checkoutAddressPresenter.cartErrorLiveData.observe(viewLifecycleOwner, CheckoutCartObserver(this))
        setNavigationIconRes(R.drawable.ic_chevron_left)
        // Seeds both visibility flags before any load starts, so the two AddressVisibilityObserver
        // instances begin from a known state.
        checkoutAddressPresenter.isLoading.setValue(UpdateFlags.checkedOnStart)
        checkoutAddressPresenter.isSubmitting.setValue(UpdateFlags.restartPending)
        // Cart data is handed to the presenter before the address and user loads below are
        // started.
        checkoutAddressPresenter.cartInfo = cartInfo
        checkoutAddressPresenter.cartId = cartId
        checkoutAddressPresenter.loadDeliveryAddresses()
        checkoutAddressPresenter.loadInvoiceAddresses()
        // The user request runs through LoadingManager, and its result goes to a callback that
        // holds the presenter, not the fragment.
        LoadingManager.getInstance().subscribeWithLoading(
            checkoutAddressPresenter.userRepositoryV2.getUser().toObservable(), CheckoutAddressUserCallback(
                checkoutAddressPresenter
            )
        )
        // One decoration instance is shared by both lists. The 8dp gap is converted to pixels for
        // the screen density, so at density 2.0 it becomes 16 pixels.
        val spacing =
            GridSpacingDecoration(
                AppUtils.dpToPixels(
                    8f,
                    activity
                )
                    .toInt(), 1
            )
        requireView().findViewById<RecyclerView>(R.id.invoiceAddressesRecyclerView)
            .addItemDecoration(spacing)
        requireView().findViewById<RecyclerView>(R.id.rvDeliveryAddresses).addItemDecoration(spacing)
        requireView().findViewById<TextView>(R.id.btnAddNewBillAddress)
            .setOnClickListener(CheckoutAddClickListener(this))
        // LiveData only delivers to these observers once the view lifecycle reaches STARTED, which
        // happens after this method returns. So the lateinit adapter fields are set before any
        // list value can be dispatched.
        invoiceAddressRecyclerViewAdapter = createAddressAdapter(true)
        deliveryAddressRecyclerViewAdapter = createAddressAdapter(false)
        requireView().findViewById<RecyclerView>(R.id.invoiceAddressesRecyclerView)
            .setAdapter(invoiceAddressRecyclerViewAdapter)
        requireView().findViewById<RecyclerView>(R.id.rvDeliveryAddresses).setAdapter(deliveryAddressRecyclerViewAdapter)
        requireView().findViewById<AppCompatCheckBox>(R.id.useAsInvoiceAddressCheckbox)
            .setOnCheckedChangeListener(CheckoutInvoiceCheckListener(this))
        requireView().findViewById<TextView>(R.id.btnAddNewDeliveryAddress)
            .setOnClickListener(CheckoutAddressInfoClickListener(1, this))
        // Configures the tab for the cart's service area. The current area's frame is painted
        // white, the other frames get the stroked background, and the other areas' labels are
        // disabled while their frames get click listeners, each with its own code. A null line or
        // any other area leaves the layout as inflated.
        when (cartInfo.line?.serviceAreaObjectType) {
            ServiceArea.DISTRICT -> {
                requireView().findViewById<LinearLayout>(R.id.districtServiceAreaLinearLayout).visibility =
                    View.VISIBLE
                requireView().findViewById<FrameLayout>(R.id.districtServiceAreaFrameLayout)
                    .setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))
                requireView().findViewById<FrameLayout>(R.id.pickPointFrameLayout)
                    .setBackgroundResource(R.drawable.white_left_bottom_stroke_background)
                requireView().findViewById<FrameLayout>(R.id.foundationFrameLayout)
                    .setBackgroundResource(R.drawable.white_left_bottom_stroke_background)
                // With SHIPMENT the shipment label replaces the last-mile label. Both labels are
                // still marked selected below, so whichever one is visible shows as selected.
                if (deliveryModel == DeliveryModel.SHIPMENT) {
                    requireView().findViewById<TextView>(R.id.tvShipment).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tvLastMile).visibility = View.GONE
                }
                requireView().findViewById<TextView>(R.id.foundationTextView).isEnabled = false
                requireView().findViewById<TextView>(R.id.tvPickPoint).isEnabled = false
                requireView().findViewById<TextView>(R.id.tvShipment).isSelected = true
                requireView().findViewById<TextView>(R.id.tvLastMile).isSelected = true
                requireView().findViewById<FrameLayout>(R.id.pickPointFrameLayout)
                    .setOnClickListener(CheckoutAddressInfoClickListener(2, this))
                requireView().findViewById<FrameLayout>(R.id.foundationFrameLayout)
                    .setOnClickListener(CheckoutAddressInfoClickListener(3, this))
            }
            ServiceArea.PICK_POINT -> {
                // The checked-change listener was attached above, so if the box was checked this
                // unchecking also runs CheckoutInvoiceCheckListener. Pick-point and foundation
                // carts then show the separate invoice section.
                requireView().findViewById<AppCompatCheckBox>(R.id.useAsInvoiceAddressCheckbox).isChecked = false
                requireView().findViewById<LinearLayout>(R.id.pickPointServiceAreaLinearLayout).visibility =
                    View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.invoiceAddressLinearLayout).visibility = View.VISIBLE
                requireView().findViewById<FrameLayout>(R.id.pickPointFrameLayout)
                    .setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))
                requireView().findViewById<FrameLayout>(R.id.districtServiceAreaFrameLayout)
                    .setBackgroundResource(R.drawable.white_left_bottom_stroke_background)
                requireView().findViewById<FrameLayout>(R.id.foundationFrameLayout)
                    .setBackgroundResource(R.drawable.white_left_bottom_stroke_background)
                requireView().findViewById<TextView>(R.id.tvLastMile).isEnabled = false
                requireView().findViewById<TextView>(R.id.tvShipment).isEnabled = false
                requireView().findViewById<TextView>(R.id.foundationTextView).isEnabled = false
                requireView().findViewById<TextView>(R.id.tvPickPoint).isSelected = true
                requireView().findViewById<FrameLayout>(R.id.districtServiceAreaFrameLayout)
                    .setOnClickListener(CheckoutAddressInfoClickListener(6, this))
                requireView().findViewById<FrameLayout>(R.id.foundationFrameLayout)
                    .setOnClickListener(CheckoutAddressInfoClickListener(7, this))
            }
            ServiceArea.FOUNDATION -> {
                // Same unchecking and invoice-section reveal as the pick-point branch, so the
                // checkbox listener also runs here if the box was checked.
                requireView().findViewById<AppCompatCheckBox>(R.id.useAsInvoiceAddressCheckbox).isChecked = false
                requireView().findViewById<ConstraintLayout>(R.id.foundationInfoConstraintLayout).visibility =
                    View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.invoiceAddressLinearLayout).visibility = View.VISIBLE
                requireView().findViewById<FrameLayout>(R.id.foundationFrameLayout)
                    .setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))
                requireView().findViewById<FrameLayout>(R.id.districtServiceAreaFrameLayout)
                    .setBackgroundResource(R.drawable.white_left_bottom_stroke_background)
                requireView().findViewById<FrameLayout>(R.id.pickPointFrameLayout)
                    .setBackgroundResource(R.drawable.white_left_bottom_stroke_background)
                requireView().findViewById<TextView>(R.id.tvLastMile).isEnabled = false
                requireView().findViewById<TextView>(R.id.tvShipment).isEnabled = false
                requireView().findViewById<TextView>(R.id.tvPickPoint).isEnabled = false
                requireView().findViewById<TextView>(R.id.foundationTextView).isSelected = true
                requireView().findViewById<FrameLayout>(R.id.pickPointFrameLayout)
                    .setOnClickListener(CheckoutAddressInfoClickListener(4, this))
                requireView().findViewById<FrameLayout>(R.id.districtServiceAreaFrameLayout)
                    .setOnClickListener(CheckoutAddressInfoClickListener(5, this))
            }
            else -> {}
        }
        val stepIndicator = requireView().findViewById<View>(R.id.stepIndicatorView)
        // Every step before the active one is marked completed in green_price, and the active
        // step's row is made visible. For activeStep 2, steps 1 and 2 are marked and row 3 is
        // shown. Values other than 0 to 2 change nothing here.
        when (checkoutStep.activeStep) {
            0 -> stepIndicator.findViewById<LinearLayoutCompat>(R.id.ll_step_1_active).visibility =
                View.VISIBLE
            1 -> {
                app.util.AppUtils.markStepCompleted(stepIndicator, R.color.green_price, stepIndicator.findViewById<FrameLayout>(R.id.fl_step_1))
                stepIndicator.findViewById<LinearLayoutCompat>(R.id.ll_step_2_active).visibility = View.VISIBLE
            }
            2 -> {
                app.util.AppUtils.markStepCompleted(stepIndicator, R.color.green_price, stepIndicator.findViewById<FrameLayout>(R.id.fl_step_1))
                app.util.AppUtils.markStepCompleted(stepIndicator, R.color.green_price, stepIndicator.findViewById<FrameLayout>(R.id.fl_step_2))
                stepIndicator.findViewById<LinearLayoutCompat>(R.id.ll_step_3_active).visibility = View.VISIBLE
            }
        }
        // activeStep must be a valid index into steps, or this line throws.
        showTitle(checkoutStep.steps[checkoutStep.activeStep].titleResId)
        requireView().findViewById<MaterialButton>(R.id.continueButton).setOnClickListener(
            CheckoutAddressInfoClickListener(
                0,
                this
            )
        )
        BaseApplication.getConfigHelper().trackScreen("Checkout Address")
    }

    /**
     * Runs on the main thread for the account-address-saved tag and reloads both lists, so an
     * address added or edited on another screen appears here. It is only delivered while the
     * fragment is registered between onStart and onStop.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("TAG_ACCOUNT_ADDRESS_SAVED")])
    fun refreshAddresses(event: EmptyHolder) {
        checkoutAddressPresenter.loadDeliveryAddresses()
        checkoutAddressPresenter.loadInvoiceAddresses()
    }

    companion object {


        @JvmStatic
        fun updateStoreLabel(fragment: CheckoutAddressFragment, addressText: String?) {
            val pickPoint = ServiceArea.PICK_POINT
            val serviceAreaObjectType = fragment.cartInfo.line?.serviceAreaObjectType
            if (pickPoint == serviceAreaObjectType) fragment.storeLabel =
                fragment.getString(R.string.pick_from_store) else {
                val parts = addressText?.split(Regex(","), 0)?.toTypedArray()
                if (parts != null) {
                    if (parts.size >= 3) {
                        fragment.storeLabel = "${parts[1]}, ${parts[2]}"
                    }
                }
            }
        }


        @JvmStatic
        fun returnToHome(fragment: CheckoutAddressFragment) {
            // CLEAR_TASK together with NEW_TASK makes HomeActivity the only activity in a fresh
            // task, and finishing the current activity also closes the checkout screen itself.
            val intent = Intent(fragment.context, HomeActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            fragment.startActivity(intent)
            fragment.requireActivity().finish()
        }

        @JvmStatic
        fun showFoundationInfo(fragment: CheckoutAddressFragment, address: Address) {
            // The address name is inserted into the formatted foundation text, and the icon is
            // loaded asynchronously by Picasso with no callback.
            fragment.requireView().findViewById<TextView>(R.id.foundationInfoTextView).text =
                fragment.getString(R.string.checkout_address_foundation_info_text, address.name)
            Picasso.with(fragment.context).load(address.getIconUrl())
                .into(fragment.requireView().findViewById<ImageView>(R.id.foundationImageView), null)
        }

        @JvmStatic
        fun showStoreInfo(fragment: CheckoutAddressFragment, address: Address) {
            // Fills the pick-point store card with the address name and its full address.
            fragment.requireView().findViewById<TextView>(R.id.storeNameTextView).text = address.name
            fragment.requireView().findViewById<TextView>(R.id.storeFullAddressTextview).text = address.fullAddress
        }


        @JvmStatic
        fun showShortfallDialog(fragment: CheckoutAddressFragment, cartInfo: CartInfo, message: String) {
            // Prefers the cart's unavailable items and falls back to getShortfallItems when that
            // list is null or empty. If both are empty, no dialog is shown.
            var unavailableItems = cartInfo.unavailableItems
            if (unavailableItems == null || unavailableItems.isEmpty()) {
                unavailableItems = cartInfo.getShortfallItems()
            }
            if (unavailableItems != null && !unavailableItems.isEmpty()) {
                val priceLeftForCheckout = cartInfo.priceLeftForCheckout
                val proceedText = fragment.getString(R.string.button_text_continue_order)
                val shortfallInformationDialogFragment = ShortfallInformationDialogFragment()
                val bundle = Bundle()
                // The list must also be Serializable at runtime, or this cast throws
                // ClassCastException.
                bundle.putSerializable("ARG_UNAVAILABLE_ITEMS", unavailableItems as Serializable)
                bundle.putInt("ARG_PRICE_LEFT_FOR_CHECKOUT", priceLeftForCheckout)
                bundle.putString("ARG_PROCEED_TEXT", proceedText)
                shortfallInformationDialogFragment.arguments = bundle
                // The dialog cannot be dismissed by back or an outside touch, so it ends only
                // through its buttons. An empty message leaves the dialog's own default text in
                // place.
                shortfallInformationDialogFragment.isCancelable = false
                if (message.isNotEmpty()) shortfallInformationDialogFragment.unavailableItemsMessage = message
                shortfallInformationDialogFragment.closeListener = CheckoutShortfallConfirmListener(fragment)
                shortfallInformationDialogFragment.proceedListener = CheckoutShortfallCancelListener(fragment)
                shortfallInformationDialogFragment.dismissListener = CheckoutShortfallDismissListener(fragment)
                // Shown through the parent fragment manager under a fixed tag, so other code can
                // find it by that tag.
                shortfallInformationDialogFragment.show(fragment.getParentFragmentManager(), "SHORTFALL_INFORMATION_DIALOG")
            }
        }
    }
}
