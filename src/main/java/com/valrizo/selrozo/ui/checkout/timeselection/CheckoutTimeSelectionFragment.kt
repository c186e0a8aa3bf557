/*
 * Runs the checkout step where the user picks instant delivery or a scheduled time slot (or sees a
 * pick-up point) and then submits the choice. onViewCreated shows or hides sections by service
 * area, draws the step indicator from the shared checkoutStep counter, registers LiveData
 * observers on the presenter, and starts loading the time slots. Card taps go to the companion's
 * selection extensions, and the continue button goes to submitDelivery. Those extensions read
 * widget state straight from the view, so they only work while the view exists. The lateinit
 * fields must be assigned before onViewCreated, or reading them throws
 * UninitializedPropertyAccessException.
 */
package com.valrizo.selrozo.ui.checkout.timeselection

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.valrizo.selrozo.R
import com.valrizo.selrozo.activity.HomeActivity
import com.valrizo.selrozo.common.BaseApplication
import com.valrizo.selrozo.data.model.DeliveryModel
import com.valrizo.selrozo.data.model.ServiceArea
import com.valrizo.selrozo.data.model.response.cart.CartInfo
import com.valrizo.selrozo.ui.base.BaseActionBarFragment
import com.valrizo.selrozo.ui.common.ui.TimeSelectionView
import com.valrizo.selrozo.ui.shortfall.ShortfallInformationDialogFragment
import app.util.applySchedulers
import app.util.withErrorHandler
import app.util.AppUtils
import app.core.ResourceIds
import app.checkout.TimeSlotsMapper
import app.backstack.BackStackManager
import app.backstack.OverlayPopListener
import app.checkout.steps.CheckoutSteps
import app.checkout.timeselection.listeners.CartInfoObserver
import app.checkout.timeselection.listeners.DateTimeSelectHandler
import app.checkout.timeselection.listeners.ErrorObserver
import app.checkout.timeselection.listeners.InstantDeliveryObserver
import app.checkout.timeselection.listeners.InstantDeliveryResetObserver
import app.checkout.timeselection.listeners.PresenterErrorHandler
import app.checkout.timeselection.listeners.PresenterErrorReporter
import app.checkout.timeselection.listeners.ShortfallCancelHandler
import app.checkout.timeselection.listeners.ShortfallConfirmHandler
import app.checkout.timeselection.listeners.ShortfallRetryHandler
import app.checkout.timeselection.listeners.SlotListResultHandler
import app.checkout.timeselection.listeners.StoreAddressObserver
import app.checkout.timeselection.listeners.TimeSlotDeliveryObserver
import app.checkout.timeselection.listeners.TimeSlotsObserver
import app.checkout.timeselection.listeners.TimeSlotsResultHandler
import java.io.Serializable

class CheckoutTimeSelectionFragment : BaseActionBarFragment(), OverlayPopListener {

    companion object {
        @JvmStatic
        fun CheckoutTimeSelectionFragment.navigateHome() {
            val intent = Intent(context, HomeActivity::class.java)
            // CLEAR_TASK with NEW_TASK makes HomeActivity the root of a fresh task, so Back cannot
            // return into checkout. The finish call also ends the hosting activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            requireActivity().finish()
        }

        @JvmStatic
        fun CheckoutTimeSelectionFragment.submitDelivery() {
            val isInstantDeliveryChecked = requireView()
                .findViewById<AppCompatRadioButton>(ResourceIds.instantDeliveryRadioButton).isChecked
            // The instant-delivery radio button decides the branch, so the time-slot view's state
            // is ignored here.
            if (isInstantDeliveryChecked) {
                // The two nulls stand for the day and slot, which instant delivery does not have.
                // ringDoorBell is the inverse of the "don't ring" checkbox, and isInstantDelivery
                // re-reads the same radio button, so it is true in this branch.
                presenter.scheduleDelivery(
                    checkoutId,
                    null,
                    null,
                    note = requireView().findViewById<EditText>(ResourceIds.orderNoteEditText).text.toString(),
                    ringDoorBell = !requireView().findViewById<AppCompatCheckBox>(ResourceIds.dontRingTheBellCheckBox).isChecked,
                    isContactlessDelivery = requireView().findViewById<AppCompatCheckBox>(ResourceIds.contactlessDeliveryCheckBox).isChecked,
                    isInstantDelivery = requireView().findViewById<AppCompatRadioButton>(ResourceIds.instantDeliveryRadioButton).isChecked
                )
            } else {
                val timeSelectionView = requireView().findViewById<TimeSelectionView>(ResourceIds.timeSelectionView)
                val day = timeSelectionView.currentDay
                val timeSlotId = timeSelectionView.selectedTimeSlot?.serviceAreaTimeSlotId
                val selectHandler = DateTimeSelectHandler(this)

                // Both a current day and a selected slot id are needed. For example, a day with no
                // slot tapped gives a null result and shows the select-time-slot message.
                val result = if (day != null && timeSlotId != null) {
                    selectHandler.invoke(day, timeSlotId)
                } else null

                // The message also appears when the handler itself returns null, not only when the
                // selection is incomplete.
                if (result == null) {
                    showMessage(getString(R.string.select_time_slot))
                }
            }
        }

        @JvmStatic
        fun CheckoutTimeSelectionFragment.showShortfallDialog(shoppingCart: CartInfo, unavailableItemsMessage: String) = shoppingCart.run {
            // unavailableItems wins when it has entries, and shortfallItems is used when it is
            // null or empty. If both are empty, no dialog is shown.
            val unavailableLineItems = unavailableItems.takeUnless { it.isNullOrEmpty() } ?: shortfallItems
            if (!unavailableLineItems.isNullOrEmpty()) {
                val priceLeftForCheckout = shoppingCart.priceLeftForCheckout
                val proceedText = this@showShortfallDialog.getString(R.string.button_text_continue_order)
                val shortfallPopupDialog = ShortfallInformationDialogFragment().apply {
                    val dialogArguments = Bundle().apply {
                        //type expected as Serializable in our codebase
                        putSerializable("ARG_UNAVAILABLE_ITEMS", unavailableLineItems as Serializable)
                        putInt("ARG_PRICE_LEFT_FOR_CHECKOUT", priceLeftForCheckout)
                        putString("ARG_PROCEED_TEXT", proceedText)
                    }

                    arguments = dialogArguments
                    // With isCancelable false, Back and outside taps do nothing, so the dialog
                    // only closes through one of its three listeners.
                    isCancelable = false

                    // An empty message leaves the dialog's own unavailableItemsMessage value in
                    // place.
                    if (unavailableItemsMessage.isNotEmpty()) {
                        this.unavailableItemsMessage = unavailableItemsMessage
                    }

                    // Each dialog callback gets a handler bound to this fragment, so the handlers
                    // act on the screen that opened the dialog.
                    closeListener = ShortfallConfirmHandler(this@showShortfallDialog)
                    proceedListener = ShortfallCancelHandler(this@showShortfallDialog)
                    dismissListener = ShortfallRetryHandler(this@showShortfallDialog)
                }
                // The tag names this dialog inside parentFragmentManager.
                shortfallPopupDialog.show(parentFragmentManager, "SHORTFALL_INFORMATION_DIALOG")
            }
        }

        @JvmStatic
        fun CheckoutTimeSelectionFragment.selectInstantDelivery() {
            // The slot is cleared both in the adapter (for highlighting) and on the view (read by
            // submitDelivery), so a slot picked earlier cannot be sent with instant delivery.
            val timeSelectionView = requireView().findViewById<TimeSelectionView>(ResourceIds.timeSelectionView)
            timeSelectionView.adapter?.also {
                it.selectedSlot = null
                // The adapter is refreshed so the old slot row redraws without its selected state.
                it.notifyDataSetChanged()
            }
            timeSelectionView.selectedTimeSlot = null
            requireView().findViewById<TimeSelectionView>(ResourceIds.timeSelectionView).visibility = View.GONE
            requireView()
                .findViewById<AppCompatRadioButton>(ResourceIds.instantDeliveryRadioButton).isChecked = true
            // The two options swap header backgrounds, card stroke colours, radio states and
            // isSelected flags. selectTimeSlotDelivery applies the mirror image of these same
            // colours.
            requireView()
                .findViewById<ConstraintLayout>(ResourceIds.timeSlotDeliveryHeaderConstraint)
                .setBackgroundColor(ContextCompat
                    .getColor(requireContext(), R.color.fill_primary_100))
            requireView()
                .findViewById<ConstraintLayout>(ResourceIds.instantDeliveryHeaderConstraint)
                .setBackgroundColor(ContextCompat
                    .getColor(requireContext(), R.color.system_color_success_100))
            requireView()
                .findViewById<MaterialCardView>(ResourceIds.timeSlotDeliveryCardView)
                .setStrokeColor(ContextCompat
                    .getColor(requireContext(), R.color.default_line_indicator))
            requireView()
                .findViewById<MaterialCardView>(ResourceIds.instantDeliveryCardView)
                .setStrokeColor(ContextCompat
                    .getColor(requireContext(), R.color.green_price))
            requireView()
                .findViewById<AppCompatRadioButton>(ResourceIds.timeSlotDeliveryRadioButton).isChecked = false
            requireView()
                .findViewById<ConstraintLayout>(ResourceIds.instantDeliveryConstraint).isSelected = true
            requireView()
                .findViewById<ConstraintLayout>(ResourceIds.timeSlotDeliveryConstraint).isSelected = false
        }

        @JvmStatic
        fun CheckoutTimeSelectionFragment.selectTimeSlotDelivery() {
            // Only visibility is restored. The slot cleared by selectInstantDelivery stays null,
            // so the user must pick a slot again before submitting.
            requireView().findViewById<TimeSelectionView>(ResourceIds.timeSelectionView).visibility = View.VISIBLE
            requireView().findViewById<AppCompatRadioButton>(ResourceIds.instantDeliveryRadioButton).isChecked = false
            requireView()
                .findViewById<ConstraintLayout>(ResourceIds.instantDeliveryHeaderConstraint)
                .setBackgroundColor(ContextCompat
                    .getColor(requireContext(), R.color.fill_primary_100))
            requireView()
                .findViewById<ConstraintLayout>(ResourceIds.timeSlotDeliveryHeaderConstraint)
                .setBackgroundColor(ContextCompat
                    .getColor(requireContext(), R.color.system_color_success_100))
            requireView()
                .findViewById<MaterialCardView>(ResourceIds.timeSlotDeliveryCardView)
                .setStrokeColor(ContextCompat
                    .getColor(requireContext(), R.color.green_price))
            requireView()
                .findViewById<MaterialCardView>(ResourceIds.instantDeliveryCardView)
                .setStrokeColor(ContextCompat
                    .getColor(requireContext(), R.color.default_line_indicator))
            requireView()
                .findViewById<AppCompatRadioButton>(ResourceIds.timeSlotDeliveryRadioButton).isChecked = true
            requireView()
                .findViewById<ConstraintLayout>(ResourceIds.timeSlotDeliveryConstraint).isSelected = true
            requireView()
                .findViewById<ConstraintLayout>(ResourceIds.instantDeliveryConstraint).isSelected = false
        }
    }

    /**
     * The fragment reads the presenter's repositories, disposables and LiveData directly, so the
     * presenter must be set before the view is created.
     */
    lateinit var presenter: CheckoutTimeSelectionPresenter

    lateinit var requestHandler: BackStackManager

    lateinit var checkoutStep: CheckoutSteps
    /**
     * When left at 0, this id is still sent to both the address and time-slot requests.
     */
    var checkoutId: Long = 0L
    lateinit var serviceArea: ServiceArea
    var deliveryModel: DeliveryModel? = null
    lateinit var deliveryAreaText: String

    override fun onPopped() {
        // Each time this screen is popped off the back stack, the shared step counter moves back by
        // one. The indicator and title in onViewCreated read that counter.
        checkoutStep.activeStep--
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        setNavigationIconRes(R.drawable.ic_chevron_left)


        // Only DISTRICT and PICK_POINT change the layout. Any other area keeps the XML
        // visibilities.
        if (serviceArea == ServiceArea.DISTRICT) {
            requireView().findViewById<LinearLayout>(ResourceIds.quickOrderNotesLinearLayout).visibility = View.VISIBLE
            requireView().findViewById<MaterialCardView>(ResourceIds.timeSlotDeliveryCardView).visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(ResourceIds.pickPointConstraint).visibility = View.GONE
            requireView().findViewById<LinearLayoutCompat>(ResourceIds.deliveryLinearLayout).visibility = View.VISIBLE
        } else if (serviceArea == ServiceArea.PICK_POINT) {
            // PICK_POINT also loads the delivery addresses for this checkout. The subscription is
            // added to presenter.disposables, so the presenter controls when it is disposed.
            presenter.disposables.add(presenter.requestResponseHandler.subscribeWithLoadingAndError(
                presenter.locationRepository.locationService.getDeliveryAddressesSingle(checkoutId).applySchedulers().toObservable(),
                SlotListResultHandler(presenter),
                PresenterErrorHandler(presenter)
            ))

            requireView().findViewById<ConstraintLayout>(ResourceIds.pickPointConstraint).visibility = View.VISIBLE
            requireView().findViewById<LinearLayoutCompat>(ResourceIds.deliveryLinearLayout).visibility = View.GONE
        }

        requireView().findViewById<MaterialButton>(ResourceIds.continueButton).setOnClickListener { submitDelivery() }
        requireView().findViewById<MaterialCardView>(ResourceIds.instantDeliveryCardView).setOnClickListener { selectInstantDelivery() }
        requireView().findViewById<MaterialCardView>(ResourceIds.timeSlotDeliveryCardView).setOnClickListener { selectTimeSlotDelivery() }
        // Each option card is set to the screen width divided by 2.25. For example, 1080 px gives
        // 480 px, so both cards fit side by side with room to spare.
        requireView().findViewById<MaterialCardView>(ResourceIds.instantDeliveryCardView).layoutParams.width = (activity!!.resources.displayMetrics.widthPixels.div(2.25)).toInt()
        requireView().findViewById<MaterialCardView>(ResourceIds.timeSlotDeliveryCardView).layoutParams.width = (activity!!.resources.displayMetrics.widthPixels.div(2.25)).toInt()

        val indicatorLayout = requireView().findViewById<View>(ResourceIds.stepIndicatorView)
        // Step n shows its own active marker and marks every earlier step completed in green. A
        // value outside 0..2 shows no marker at all.
        when (checkoutStep.activeStep) {
            0 -> {
                indicatorLayout.findViewById<LinearLayoutCompat>(ResourceIds.ll_step_1_active).visibility = View.VISIBLE
            }
            1 -> {
                AppUtils.markStepCompleted(indicatorLayout, R.color.green_price, indicatorLayout.findViewById<FrameLayout>(ResourceIds.fl_step_1))
                indicatorLayout.findViewById<LinearLayoutCompat>(ResourceIds.ll_step_2_active).visibility = View.VISIBLE
            }
            2 -> {
                AppUtils.markStepCompleted(indicatorLayout, R.color.green_price, indicatorLayout.findViewById<FrameLayout>(ResourceIds.fl_step_1))
                AppUtils.markStepCompleted(indicatorLayout, R.color.green_price, indicatorLayout.findViewById<FrameLayout>(ResourceIds.fl_step_2))
                indicatorLayout.findViewById<LinearLayoutCompat>(ResourceIds.ll_step_3_active).visibility = View.VISIBLE
            }
        }
        // activeStep must be a valid index into checkoutStep.steps. onPopped lowers it, so the
        // counter must be in step with the back stack.
        showTitle(checkoutStep.steps[checkoutStep.activeStep].titleResId)
        requireView().findViewById<AppCompatTextView>(ResourceIds.tv_delivery_area).text = deliveryAreaText
        requireView().findViewById<LinearLayoutCompat>(ResourceIds.ll_delivery_content).visibility = View.VISIBLE

        // These observers are bound to viewLifecycleOwner, so they are removed when the view is
        // destroyed and added again on each onViewCreated.
        presenter.errorLiveData.observe(viewLifecycleOwner, ErrorObserver<Any>(this))
        presenter.timeSlotsLiveData.observe(viewLifecycleOwner, TimeSlotsObserver<Any>(this))
        presenter.cartInfoLiveData.observe(viewLifecycleOwner, CartInfoObserver<Any>(this))
        presenter.selectionLiveData.observe(viewLifecycleOwner, InstantDeliveryObserver<Any>(this))
        presenter.addressLiveData.observe(viewLifecycleOwner, StoreAddressObserver<Any>(this))


        val timeSelectionView = requireView().findViewById<TimeSelectionView>(ResourceIds.timeSelectionView)
        // Events from the slot list go to the instant-delivery reset handling.
        timeSelectionView.eventLiveData.observe(viewLifecycleOwner, InstantDeliveryResetObserver<Any>(this))


        // This observer is given both the slot view and the fragment, so it can update the card
        // state when a slot is chosen.
        timeSelectionView.selectedSlotLiveData.observe(viewLifecycleOwner, TimeSlotDeliveryObserver<Any>(timeSelectionView, this))

        // Load the time slots and keep the subscription in the presenter's disposables
        val requestResponseHandler = presenter.requestResponseHandler
        val checkoutRepository = presenter.checkoutRepository
        // Time slots load for every service area, including PICK_POINT. The chain adds the
        // repository's error handler, applies schedulers, then maps the response through
        // TimeSlotsMapper before subscribing.
        val timeSlots = checkoutRepository.checkoutService.retrieveTimeSlots(checkoutId)
        val mappedTimeSlots = timeSlots
            .withErrorHandler(checkoutRepository.checkoutErrorHandler)
            .applySchedulers()
            .map(TimeSlotsMapper)
        // subscribeWithLoadingAndError sends mapped slots to TimeSlotsResultHandler and failures
        // to PresenterErrorReporter. Both hand the outcome to the presenter, which updates the
        // LiveData observed above.
        val disposable = requestResponseHandler.subscribeWithLoadingAndError(
            mappedTimeSlots.toObservable(),
            TimeSlotsResultHandler(presenter),
            PresenterErrorReporter(presenter)
        )
        presenter.disposables.add(disposable)

        // The analytics screen name here is a separate string from the one returned by
        // getScreenName.
        BaseApplication.getConfigHelper().trackScreen("Checkout Schedule")

    }

    override fun getLayoutId(): Int = R.layout.fragment_checkout_time_selection

    override fun getScreenName(): String = "Checkout_Schedule"
}
