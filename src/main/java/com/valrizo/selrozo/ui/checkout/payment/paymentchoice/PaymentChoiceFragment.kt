/*
 * Runs the checkout payment choice screen. It copies the screen arguments into
 * PaymentChoicePresenter, seeds one view entity per payment type, then resolves all of those
 * entities one after another on a background thread and feeds each result back through the
 * presenter. Observer and listener objects watch the presenter's LiveData streams and the views,
 * and call back into this fragment or its companion helpers, which bind credit card, MASTERPASS,
 * instant discount and reward state onto the views. The fragment is also the card adapter's
 * selection, delete and discount listener, and keeps the chosen card in step with the presenter's
 * selected payment type. Bus events reach it only between onStart and onStop.
 */
package com.valrizo.selrozo.ui.checkout.payment.paymentchoice

import android.content.pm.PackageManager
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.backstack.BackStackManager
import checkout.masterpass.cards.MasterPassCardAdapter
import app.checkout.payment.paymentchoice.listeners.AtDoorCashVisibilityObserver
import app.checkout.payment.paymentchoice.listeners.AtDoorCreditCardVisibilityObserver
import app.checkout.payment.paymentchoice.listeners.BkmInstantDiscountClickListener
import app.checkout.payment.paymentchoice.listeners.CreditCardPointsTouchListener
import app.checkout.payment.paymentchoice.listeners.EditInputWatcher
import app.checkout.payment.paymentchoice.listeners.EditorActionListener
import app.checkout.payment.paymentchoice.listeners.EmptyListErrorHandler
import app.checkout.payment.paymentchoice.listeners.ErrorConsumer
import app.checkout.payment.paymentchoice.listeners.FragmentTextWatcher
import app.checkout.payment.paymentchoice.listeners.GarantiPayClickListener
import app.checkout.payment.paymentchoice.listeners.InstantDiscountObserver
import app.checkout.payment.paymentchoice.listeners.LoadCompleteAction
import app.checkout.payment.paymentchoice.listeners.MessageErrorHandler
import app.checkout.payment.paymentchoice.listeners.OtpValidationObserver
import app.checkout.payment.paymentchoice.listeners.PaymentChoiceAdapterListener
import app.checkout.payment.paymentchoice.listeners.PaymentChoiceSpinnerListener
import app.checkout.payment.paymentchoice.listeners.PaymentEntityConsumer
import app.checkout.payment.paymentchoice.listeners.PaymentEventObserver
import app.checkout.payment.paymentchoice.listeners.PaymentOptionsObserver
import app.checkout.payment.paymentchoice.listeners.PaymentSuccessHandler
import app.checkout.payment.paymentchoice.listeners.PaymentTypeObserver
import app.checkout.payment.paymentchoice.listeners.RewardsObserver
import app.checkout.payment.paymentchoice.listeners.RewardsSuccessHandler
import app.checkout.payment.paymentchoice.listeners.SearchInputWatcher
import app.checkout.payment.paymentchoice.listeners.SecondaryPointsTouchListener
import app.checkout.payment.paymentchoice.listeners.SelectedPaymentTypeObserver
import app.checkout.payment.paymentchoice.listeners.ValidatedValue as ValidatedField
import app.checkout.paymentchoice.masterpass.PaymentTypeResolver
import app.di.payment.wallet.CardNamedPaymentMapper
import app.di.payment.wallet.CardNamedPaymentUseCase
import app.events.FlagHolder
import app.network.ServiceFactory
import unnamed.PaymentChoiceClickListener
import unnamed.PaymentChoiceFocusObserver
import unnamed.PaymentChoiceObserver
import unnamed.PaymentChoiceObserver2
import unnamed.PaymentChoiceToggleListener
import app.util.AppUtils
import pelriren.masterpass.data.MasterPassCard
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.valrizo.selrozo.R
import com.valrizo.selrozo.data.model.DeliveryModel
import com.valrizo.selrozo.data.model.request.checkout.GetCreditCardBonusRequest
import com.valrizo.selrozo.data.model.request.checkout.InstantDiscount
import com.valrizo.selrozo.data.model.request.checkout.PaymentType
import com.valrizo.selrozo.data.model.response.checkout.RewardInfo
import com.valrizo.selrozo.ui.base.BaseDaggerFragment
import com.valrizo.selrozo.ui.checkout.payment.CheckoutPaymentPresenter
import com.valrizo.selrozo.ui.checkout.payment.paymentchoice.PaymentChoicePresenter.CreditCardPaymentTypeViewEntity
import com.valrizo.selrozo.ui.checkout.payment.paymentchoice.PaymentChoicePresenter.InstantDiscountPaymentTypeViewEntity
import com.valrizo.selrozo.ui.checkout.payment.paymentchoice.PaymentChoicePresenter.MasterPassPaymentTypeViewEntity as MasterpassPaymentTypeViewEntity
import com.valrizo.selrozo.ui.checkout.payment.paymentchoice.PaymentChoicePresenter.PaymentTypeViewEntity
import com.valrizo.selrozo.ui.checkout.payment.paymentchoice.PaymentChoicePresenter.PaymentStatus as Status
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.operators.completable.CompletableFromSingle
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_payment_choice.*

class PaymentChoiceFragment : BaseDaggerFragment(), MasterPassCardAdapter.CardSelectionListener,
    MasterPassCardAdapter.CardDeleteListener, MasterPassCardAdapter.DiscountApplyListener {

    override fun getLayoutId(): Int {
        return R.layout.fragment_payment_choice
    }

    // Registering here and unregistering in onStop means the @Subscribe method
    // masterpassOtpValidated only receives bus events while the fragment is started, when its
    // synthetic view references are available.
    override fun onStart() {
        super.onStart()
        AppUtils.getBus().register(this)
    }

    // Must stay paired with the register call in onStart, so the bus does not keep delivering
    // events to a stopped fragment.
    override fun onStop() {
        super.onStop()
        AppUtils.getBus().unregister(this)
    }

    // Injected fields are set before onViewCreated reads them. Nearly every method and companion
    // helper goes through paymentChoicePresenter, so none of them may run before injection.
    @Inject
    lateinit var paymentChoicePresenter: PaymentChoicePresenter

    @Inject
    lateinit var checkoutPaymentPresenter: CheckoutPaymentPresenter

    @Inject
    lateinit var fragmentHelper: BackStackManager

    // Assigned only in setupMasterPassCardsAdapter. onCardSelected and the cancel callback in
    // onDiscountApplied read it, so they would throw UninitializedPropertyAccessException if they
    // ran before the adapter is built.
    lateinit var masterPassCardsAdapter: MasterPassCardAdapter

    override fun onDiscountApplied(
        success: Boolean,
        companyId: Int,
        name: String,
        selectedPosition: Int
    ) {
        // On success the instant discount is recorded as a used balance, keyed by the company id
        // as its code. On failure the INSTANT_DISCOUNT balance is released.
        if (success) {

            checkoutPaymentPresenter.updateBalance(
                CheckoutPaymentPresenter.BalanceStatus.Used(
                    amount = selectedPosition,
                    balanceType = PaymentType.INSTANT_DISCOUNT,
                    cancellable = object : CheckoutPaymentPresenter.Cancellable {
                        // Nothing has to happen when the used balance starts. Only cancel has work
                        // to do.
                        override fun start() {

                        }

                        // When the checkout presenter cancels this balance, the adapter's discount
                        // state on the selected card is reverted.
                        override fun cancel() {
                            masterPassCardsAdapter.apply {
                                // The trailing non-card row has position cards.size, so the guard
                                // skips it. Only a real card row gets its discount reverted.
                                if (selectedPosition < cards.size) {
                                    updateDiscount(
                                        selectedHolder,
                                        selectedPosition,
                                        false,
                                        true
                                    )
                                }
                            }
                        }
                    },
                    code = companyId.toString()
                )
            )
            paymentChoicePresenter.findPaymentTypeViewEntity(PaymentType.MASTERPASS) as? MasterpassPaymentTypeViewEntity
        } else {
            checkoutPaymentPresenter.updateBalance(CheckoutPaymentPresenter.BalanceStatus.Released(PaymentType.INSTANT_DISCOUNT))
            paymentChoicePresenter.findPaymentTypeViewEntity(PaymentType.MASTERPASS) as? MasterpassPaymentTypeViewEntity
        }
    }

    // With N saved cards, positions 0 to N-1 are cards and position N is the trailing credit card
    // row. For example, with 3 cards, position 3 selects CREDIT_CARD and positions 0 to 2 select
    // MASTERPASS.
    override fun onCardSelected(position: Int) {

        val paymentInfo = paymentChoicePresenter.findPaymentTypeViewEntity(PaymentType.MASTERPASS)
        // If no MASTERPASS entity exists, the size falls back to 0, so position 0 is treated as
        // the credit card row.
        val isSelectedCreditCard =
            position == (paymentInfo as? MasterpassPaymentTypeViewEntity)?.masterPassCards?.size ?: 0

        if (isSelectedCreditCard) {
            paymentChoicePresenter.selectPaymentType(PaymentType.CREDIT_CARD)
        } else {
            paymentChoicePresenter.selectPaymentType(PaymentType.MASTERPASS)

            // The card is read from the adapter's own selectedPosition, not from the position
            // argument. It is null when that position is the trailing row.
            val selectedCard = masterPassCardsAdapter.run {
                if (selectedPosition == cards.size) null else cards[selectedPosition]
            }

            // The chosen card is stored on the MASTERPASS entity and pushed back through
            // updatePaymentType, so observers of that entity see the new card.
            selectedCard?.let { card ->
                (paymentChoicePresenter.findPaymentTypeViewEntity(PaymentType.MASTERPASS) as? MasterpassPaymentTypeViewEntity)?.let {
                    it.selectedCard = card
                    paymentChoicePresenter.updatePaymentType(it)
                }
            }
        }
        // The new card form is shown only for the trailing credit card row. Both point checkboxes
        // are unchecked on every selection change, so bonus use never carries over from one card
        // to another.
        masterPassAddCardLayout.visibility =
            if (isSelectedCreditCard) View.VISIBLE else View.GONE
        creditCardPaymentLayout.visibility =
            if (isSelectedCreditCard) View.VISIBLE else View.GONE
        usePointsCheckBox.isChecked = false
        useSecondaryPointsCheckBox.isChecked = false

        // RecyclerView throws if an adapter is notified while it computes layout, which can happen
        // when a bind triggers this callback. In that case the refresh is skipped.
        if (cardsRecyclerView.isComputingLayout) {
            return
        }

        masterPassCardsAdapter.notifyDataSetChanged()
    }

    // The card is deleted only after the user confirms the dialog, which has an empty title and no
    // negative action.
    override fun onCardDelete(card: MasterPassCard) {
        AppUtils.showDialog(
            requireContext(),
            "",
            getString(R.string.masterpass_delete_card_confirmation),
            Runnable {
                val presenter = paymentChoicePresenter
                val cardName = card.name
                val deleteCardUseCase = presenter.deleteMasterPassCardUseCase
                val params = CardNamedPaymentUseCase.Params(cardName, presenter.cardId)
                // A MASTERPASS token is fetched for the presenter's cardId, then
                // CardNamedPaymentMapper continues with the card name. The chain is reduced to a
                // Completable, then mapped to a Single of true so subscribeWithLoadingAndError
                // receives an Observable.
                val deleteCard = deleteCardUseCase.checkoutRepository.getMasterpassToken(params.checkoutId)
                    .flatMap(CardNamedPaymentMapper(deleteCardUseCase, params))
                val deleteCompletable = CompletableFromSingle(deleteCard)
                // Adding the subscription to presenter.disposables ties its lifetime to the
                // presenter, not to this view.
                presenter.requestResponseHandler.subscribeWithLoadingAndError(
                    deleteCompletable.toSingleDefault(true).toObservable(),
                    PaymentSuccessHandler(presenter),
                    MessageErrorHandler(presenter)
                ).addTo(presenter.disposables)
            },
            null
        )
    }

    // Checks fields in a fixed order: owner name, number, month, year, cvv. Only the first invalid
    // field gets its error text and the required fields message. The method returns true only when
    // none is invalid, and false when there is no CREDIT_CARD entity.
    fun validateCreditCardFields(): Boolean {
        (paymentChoicePresenter.findPaymentTypeViewEntity(PaymentType.CREDIT_CARD) as? CreditCardPaymentTypeViewEntity)?.apply {
            when {
                // Reads validations that submitCreditCardPayment has already stored. Calling this
                // before any submission sees whatever validation the fields were created with.
                creditCardOwnerName.validation is ValidatedField.Validation.Invalid -> {
                    creditCardOwnerNameEditText
                        .error = (creditCardOwnerName.validation as ValidatedField.Validation.Invalid).message
                    showMessage(getString(R.string.please_enter_required_fields))
                }
                creditCardNumber.validation is ValidatedField.Validation.Invalid -> {
                    creditCardNumberEditText
                        .error = (creditCardNumber.validation as ValidatedField.Validation.Invalid).message
                    showMessage(getString(R.string.please_enter_required_fields))
                }
                expirationMonth.validation is ValidatedField.Validation.Invalid -> {
                    // Month and year errors are set on their TextInputLayouts, while the other
                    // fields set the error on the EditText itself.
                    expirationMonthTextInputLayout
                        .error = (expirationMonth.validation as ValidatedField.Validation.Invalid).message
                    showMessage(getString(R.string.please_enter_required_fields))
                }

                expirationYear.validation is ValidatedField.Validation.Invalid -> {
                    expirationYearTextInputLayout
                        .error = (expirationYear.validation as ValidatedField.Validation.Invalid).message
                    showMessage(getString(R.string.please_enter_required_fields))
                }
                cvv.validation is ValidatedField.Validation.Invalid -> {
                    cvvCodeEditText
                        .error = (cvv.validation as ValidatedField.Validation.Invalid).message
                    showMessage(getString(R.string.please_enter_required_fields))
                }

                else -> return true
            }

        }

        return false

    }

    @Subscribe(
        tags = [
            Tag("TAG_MASTERPASS_OTP_SUCCESSFUL")
        ],
        thread = EventThread.MAIN_THREAD
    )
    // Runs on the main thread through the bus annotation. Only a disabled flag triggers anything,
    // and a tag event with enabled set is ignored.
    fun masterpassOtpValidated(event: FlagHolder) {
        if (!event.enabled) {

            // The form is cleared and both checkboxes unchecked first. submitCreditCardPayment
            // then reads these cleared views, so the stored month and year become 0.
            creditCardOwnerNameEditText.setText("")
            creditCardNumberEditText.setText("")
            expirationYearAutoCompleteTextView.setText("")
            expirationMonthAutoCompleteTextView.setText("")
            cvvCodeEditText.setText("")
            use3DSecureCheckBox.isChecked = false
            useMasterpassCheckBox.isChecked = false

            submitCreditCardPayment(this)

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Argument lists are added to the presenter's own collections, and the payment type
        // entities further down are built only after these arguments are applied.
        val presenter = paymentChoicePresenter
        val arguments = requireArguments()

        arguments.getBoolean("isAdditionalOrder")

        (arguments.getSerializable("disabledPaymentTypes") as? List<PaymentType>)?.let {
            presenter.disabledPaymentTypes.addAll(it)
        }

        (arguments.getSerializable("closedPaymentTypes") as? List<PaymentType>)?.let {
            presenter.closedPaymentTypes.addAll(it)
        }

        (arguments.getSerializable("deliveryModel") as? DeliveryModel)?.let {
            presenter.deliveryModel = it
        }

        // isAnonymous is written onto the use case here because the load at the end of this method
        // sends it along with the entities.
        presenter.getPaymentTypesUseCase.isAnonymous = arguments.getBoolean("isAnonymous")

        // Close GarantiPay when the Garanti bonus app isn't installed
        val packageManager = presenter.context.packageManager
        // getPackageInfo throws NameNotFoundException when the package is missing, so the flag
        // stays false in that case. The package name checked depends on whether
        // ServiceFactory.baseUrl contains "test".
        var isGarantiAppInstalled = false
        try {
            packageManager.getPackageInfo(
                if (ServiceFactory.baseUrl.contains("test")) "com.garanti.bonusapp.tst" else "com.garanti.bonusapp",
                0
            )
            isGarantiAppInstalled = true
        } catch (e: PackageManager.NameNotFoundException) {
        }
        // GARANTI_PAY is added to closedPaymentTypes unless it is already in both the disabled and
        // the closed lists.
        if (!isGarantiAppInstalled &&
            (
                !presenter.disabledPaymentTypes.contains(PaymentType.GARANTI_PAY) ||
                    !presenter.closedPaymentTypes.contains(PaymentType.GARANTI_PAY)
                )
        ) {

            presenter.closedPaymentTypes.add(PaymentType.GARANTI_PAY)
        }

        // Each type gets the entity class its bindings expect. CREDIT_CARD carries the CARD_REWARD
        // status as its reward status, and MASTERPASS, BKM and GARANTI_PAY carry the
        // INSTANT_DISCOUNT status. All other types get a plain PaymentTypeViewEntity.
        presenter.paymentTypes.forEach { type ->
            when (type) {
                PaymentType.CREDIT_CARD -> {
                    presenter.updatePaymentType(
                        CreditCardPaymentTypeViewEntity(
                            type,
                            presenter.getPaymentTypeStatus(type),
                            rewardStatus = presenter.getPaymentTypeStatus(PaymentType.CARD_REWARD)
                        )
                    )
                }
                PaymentType.MASTERPASS,
                PaymentType.BKM,
                PaymentType.GARANTI_PAY
                -> {
                    presenter.updatePaymentType(
                        InstantDiscountPaymentTypeViewEntity(
                            type,
                            presenter.getPaymentTypeStatus(type),
                            presenter.getPaymentTypeStatus(PaymentType.INSTANT_DISCOUNT)
                        )
                    )
                }
                else -> presenter.updatePaymentType(PaymentTypeViewEntity(type, presenter.getPaymentTypeStatus(type)))
            }
        }

        (arguments.getSerializable("checkoutId") as? Long)?.let {
            // cardId is set after the entities are built and before onCardDelete,
            // submitCreditCardPayment and the load below read it.
            presenter.cardId = it
        }

        // Subscribe data observers
        presenter.tabbedPaymentTypeLiveData.observe(viewLifecycleOwner, PaymentOptionsObserver(this@PaymentChoiceFragment))
        // Every observer is bound to viewLifecycleOwner, so it stops receiving updates when the
        // view is destroyed, even if the presenter outlives it.
        presenter.tabLiveData.observe(viewLifecycleOwner, SelectedPaymentTypeObserver(this@PaymentChoiceFragment))
        // PaymentChoiceFocusObserver, PaymentChoiceObserver and PaymentChoiceObserver2 are each
        // registered twice with codes 0 and 1. That code is the only thing that tells the two
        // instances apart.
        presenter.creditCardEntityLiveData.observe(viewLifecycleOwner, PaymentChoiceFocusObserver(1, this@PaymentChoiceFragment))
        presenter.masterPassEntityLiveData.observe(viewLifecycleOwner, PaymentEventObserver(this@PaymentChoiceFragment))
        presenter.selectedPaymentTypeLiveData.observe(viewLifecycleOwner, AtDoorCashVisibilityObserver(this@PaymentChoiceFragment))
        presenter.paymentTypeLiveData.observe(viewLifecycleOwner, AtDoorCreditCardVisibilityObserver(this@PaymentChoiceFragment))
        presenter.additionalPaymentTypeLiveData.observe(viewLifecycleOwner, InstantDiscountObserver(this@PaymentChoiceFragment))
        presenter.otpValidationLiveData.observe(viewLifecycleOwner, OtpValidationObserver(this@PaymentChoiceFragment))
        presenter.rewardInfoLiveData.observe(viewLifecycleOwner, RewardsObserver(this@PaymentChoiceFragment))
        presenter.creditCardEventLiveData.observe(viewLifecycleOwner, PaymentChoiceFocusObserver(0, this@PaymentChoiceFragment))
        presenter.loadingLiveData.observe(viewLifecycleOwner, PaymentChoiceObserver(0, this@PaymentChoiceFragment))
        presenter.infoMessageLiveData.observe(viewLifecycleOwner, PaymentChoiceObserver2(0, this@PaymentChoiceFragment))
        presenter.innerSelectedPaymentTypeLiveData.observe(viewLifecycleOwner, PaymentTypeObserver(this@PaymentChoiceFragment))
        presenter.progressLiveData.observe(viewLifecycleOwner, PaymentChoiceObserver(1, this@PaymentChoiceFragment))
        presenter.errorLiveData.observe(viewLifecycleOwner, PaymentChoiceObserver2(1, this@PaymentChoiceFragment))

        // Pre-fills the phone number from the presenter. The MASTERPASS link explanation text also
        // uses this number.
        phoneNumberEditText.setText(paymentChoicePresenter.phoneNumber)

        // Bind click listeners
        creditCartLinearLayout.setOnClickListener(
            PaymentChoiceClickListener(
                2,
                this@PaymentChoiceFragment
            )
        )
        // Across this method PaymentChoiceClickListener is given the codes 0 to 11, each one
        // exactly once, so a new view needs a code that is not yet used.
        atDoorLinearLayout.setOnClickListener(
            PaymentChoiceClickListener(
                6,
                this@PaymentChoiceFragment
            )
        )
        garantiLinearLayout.setOnClickListener(
            PaymentChoiceClickListener(
                7,
                this@PaymentChoiceFragment
            )
        )
        bkmExpressLinearLayout.setOnClickListener(
            PaymentChoiceClickListener(
                8,
                this@PaymentChoiceFragment
            )
        )
        linkMasterPassTextView.setOnClickListener(
            PaymentChoiceClickListener(
                9,
                this@PaymentChoiceFragment
            )
        )
        // Both checkboxes share PaymentChoiceToggleListener and differ only by code 0 and 1.
        useMasterpassCheckBox.setOnCheckedChangeListener(
            PaymentChoiceToggleListener(
                0,
                this@PaymentChoiceFragment
            )
        )
        use3DSecureCheckBox.setOnCheckedChangeListener(
            PaymentChoiceToggleListener(
                1,
                this@PaymentChoiceFragment
            )
        )
        cvvTextInputLayout.setEndIconOnClickListener(
            PaymentChoiceClickListener(
                10,
                this@PaymentChoiceFragment
            )
        )
        threeDInfoImageView.setOnClickListener(
            PaymentChoiceClickListener(
                11,
                this@PaymentChoiceFragment
            )
        )
        addMasterpassTipImageView.setOnClickListener(
            PaymentChoiceClickListener(
                0,
                this@PaymentChoiceFragment
            )
        )
        // AllCaps upper-cases the owner name as it is typed, so the value read at submission is
        // already upper case.
        creditCardOwnerNameEditText.filters = arrayOf(
            InputFilter.AllCaps()
        )

        creditCardOwnerNameEditText.addTextChangedListener(
            FragmentTextWatcher(this@PaymentChoiceFragment)
        )

        // The card number watcher and the cvv watcher are each built with creditCardNumberEditText
        // as their target view.
        creditCardNumberEditText.addTextChangedListener(
            SearchInputWatcher(
                this@PaymentChoiceFragment,
                creditCardNumberEditText
            )
        )

        cvvCodeEditText.addTextChangedListener(
            EditInputWatcher(
                this@PaymentChoiceFragment,
                creditCardNumberEditText
            )
        )

        // The editor action goes to EditorActionListener, and the companion's handleEditorAction
        // shows how IME_ACTION_NEXT is handled.
        creditCardNumberEditText.setOnEditorActionListener(
            EditorActionListener(
                this@PaymentChoiceFragment
            )
        )

        resources.getStringArray(R.array.expiration_months_array).also {

            // The adapter holds the raw strings of the array. submitCreditCardPayment later parses
            // the selected text with toInt, so the entries must be plain numbers.
            val dropdownListAdapter = ArrayAdapter(
                requireContext(),
                R.layout.item_dropdown,
                it
            )

            expirationMonthAutoCompleteTextView
                .apply {

                    setAdapter(dropdownListAdapter)
                    // The month and year pickers use different listener classes, and each gets its
                    // own adapter so the selected position maps to the right array.
                    onItemClickListener = PaymentChoiceSpinnerListener(
                        this@PaymentChoiceFragment,
                        dropdownListAdapter
                    )
                }

        }

        resources.getStringArray(R.array.expiration_years_array).also {

            val dropdownListAdapter = ArrayAdapter(
                requireContext(),
                R.layout.item_dropdown,
                it
            )

            expirationYearAutoCompleteTextView
                .apply {

                    setAdapter(dropdownListAdapter)
                    // The year strings are four digits here. submitCreditCardPayment subtracts
                    // 2000 from them, so 2027 is stored as 27.
                    onItemClickListener = PaymentChoiceAdapterListener(
                        this@PaymentChoiceFragment,
                        dropdownListAdapter
                    )
                }
        }

        // Confirmation code button uses code 1 of the shared click listener.
        sendConfirmationCodeButton.setOnClickListener(
            PaymentChoiceClickListener(
                1,
                this@PaymentChoiceFragment
            )
        )

        // Garanti pay
        garantiPayPaymentLayout
            .findViewById<View>(R.id.instantDiscountLayout)
            .findViewById<TextView>(R.id.applyInstantDiscountTextView)
            .setOnClickListener(
                GarantiPayClickListener(
                    this@PaymentChoiceFragment
                )
            )

        // Bkm
        bkmPaymentLayout
            .findViewById<View>(R.id.instantDiscountLayout)
            .findViewById<TextView>(R.id.applyInstantDiscountTextView)
            .setOnClickListener(
                BkmInstantDiscountClickListener(
                    this@PaymentChoiceFragment
                )
            )

        // Use rewards touch listeners
        usePointsCheckBox
            .setOnTouchListener(
                CreditCardPointsTouchListener(
                    this@PaymentChoiceFragment
                )
            )

        // Both point checkboxes react to touches, not to checked changes. bindRewardInfo and
        // bindCreditCardViewEntity toggle their enabled state separately.
        useSecondaryPointsCheckBox
            .setOnTouchListener(
                SecondaryPointsTouchListener(
                    this@PaymentChoiceFragment
                )
            )

        // Set card image click listeners
        creditCardPaymentLayout
            .findViewById<View>(R.id.bankingCardCreditCardView)
            .findViewById<AppCompatImageView>(R.id.bankCardImageView)
            .setOnClickListener(
                PaymentChoiceClickListener(
                    3,
                    this@PaymentChoiceFragment
                )
            )

        // The same bankCardImageView id appears in three included layouts, and each one is reached
        // through its parent layout. The codes 3, 4 and 5 tell them apart.
        bkmPaymentLayout
            .findViewById<View>(R.id.bankingCardAdditionalPaymentView)
            .findViewById<AppCompatImageView>(R.id.bankCardImageView)
            .setOnClickListener(
                PaymentChoiceClickListener(
                    4,
                    this@PaymentChoiceFragment
                )
            )
        garantiPayPaymentLayout
            .findViewById<View>(R.id.bankingCardAdditionalPaymentView)
            .findViewById<AppCompatImageView>(R.id.bankCardImageView)
            .setOnClickListener(
                PaymentChoiceClickListener(
                    5,
                    this@PaymentChoiceFragment
                )
            )

        // Load available payment types
        val loadingPresenter = paymentChoicePresenter
        // Progress is raised before the load starts. LoadCompleteAction runs in doFinally, which
        // fires on completion, on error and on dispose, so a failing load does not leave progress
        // shown.
        loadingPresenter.progressLiveData.value = true
        val getPaymentTypesUseCase = loadingPresenter.getPaymentTypesUseCase
        val paymentTypeViewEntities = ArrayList<PaymentTypeViewEntity>()
        // Groups are flattened in their section order. concatDelayError keeps that order and
        // resolves one type at a time, and a failing type does not stop the later ones. Its error
        // reaches ErrorConsumer only after every type has run; observeOn delays it too, so the
        // types resolved after the failing one are not dropped on the way to the main thread.
        for (group in loadingPresenter.tabState.tabbedPaymentTypeViewStateList) {
            // Entities are flattened from the tab groups in section order. The empty list from an
            // empty tab state still subscribes and completes at once.
            paymentTypeViewEntities.addAll(group.paymentTypeList)
        }
        val checkoutId = loadingPresenter.cardId
        val isAnonymous = getPaymentTypesUseCase.isAnonymous
        getPaymentTypesUseCase.paymentTypeViewEntities = paymentTypeViewEntities
        getPaymentTypesUseCase.checkoutId = checkoutId
        getPaymentTypesUseCase.isAnonymous = isAnonymous
        // Wrapping each entity in just(...).flatMap defers each PaymentTypeResolver call until
        // concat subscribes to that element. With entities A, B and C, B is resolved only after A
        // completes.
        val paymentTypeObservables = paymentTypeViewEntities.map { entity ->
            Observable.just(entity).flatMap(PaymentTypeResolver(getPaymentTypesUseCase, entity))
        }
        // Subscribed on io, and results are delivered to PaymentEntityConsumer on the main thread.
        // The disposable joins presenter.disposables.
        Observable.concatDelayError(paymentTypeObservables)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread(), true)
            .doFinally(LoadCompleteAction(loadingPresenter))
            .subscribe(PaymentEntityConsumer(loadingPresenter), ErrorConsumer(loadingPresenter))
            .addTo(loadingPresenter.disposables)
    }

    // Each call builds a new adapter that replaces the previous one, with the fragment as its
    // selection, delete and discount listener. Calling onCardSelected(0) then syncs the layouts
    // and the presenter. With an empty card list, position 0 equals the size 0, so the credit card
    // row is chosen.
    fun setupMasterPassCardsAdapter(cards: ArrayList<MasterPassCard>, instantDiscounts: Map<String, InstantDiscount>) {
        val activity = requireActivity()
        masterPassCardsAdapter = MasterPassCardAdapter(activity, cards, instantDiscounts, this, this, this, false, 0)
        cardsRecyclerView.adapter = masterPassCardsAdapter
        onCardSelected(0)
    }

    companion object {

        @JvmStatic
        fun updateInstantDiscountViews(
            fragment: PaymentChoiceFragment,
            isApplied: Boolean,
            actionTextView: TextView,
            infoTextView: TextView,
            paymentType: PaymentType,
            amount: Int,
            discountLayout: View
        ) {
            // Applied shows the cancel label and selects the layout, otherwise the apply label is
            // shown. Both info texts use paymentType.value and the formatted amount with a " TL"
            // suffix.
            if (isApplied) {
                actionTextView.text = fragment.getString(R.string.label_cancel_discount)
                infoTextView.text = fragment.getString(
                    R.string.label_applied_instant_discount,
                    paymentType.value,
                    AppUtils.formatCurrency(amount) + " TL"
                )
                // isSelected is set for both states, so the layout never keeps the previous
                // selection.
                discountLayout.isSelected = true
            } else {
                actionTextView.text = fragment.getString(R.string.label_apply_discount)
                infoTextView.text = fragment.getString(
                    R.string.label_instant_discount,
                    paymentType.value,
                    AppUtils.formatCurrency(amount) + " TL"
                )
                discountLayout.isSelected = false
            }
        }

        @JvmStatic
        fun handleEditorAction(fragment: PaymentChoiceFragment, actionId: Int): Boolean {
            // Moves from the card number on to the expiration month picker
            return if (actionId == EditorInfo.IME_ACTION_NEXT) {
                // Returning true consumes the action. Any other action id returns false, so the
                // system handles it as usual.
                AppUtils.hideKeyboard(fragment.activity)
                fragment.creditCardNumberEditText.clearFocus()
                fragment.expirationMonthAutoCompleteTextView.showDropDown()
                true
            } else {
                false
            }
        }

        @JvmStatic
        fun bindCreditCardViewEntity(fragment: PaymentChoiceFragment, entity: CreditCardPaymentTypeViewEntity) {
            // The branches use the Status ordinal, so the order in which the Status constants are
            // declared fixes which branch runs. Reordering them changes the behavior.
            val enabled = Status.ENABLED
            // 0: enabled, 1: shown but disabled, 2: hidden
            when (entity.status.ordinal) {
                0 -> {
                    fragment.creditCardPaymentLayout.visibility = View.VISIBLE
                    fragment.use3DSecureCheckBox.isEnabled = entity.isThreeDEnabled
                    fragment.use3DSecureCheckBox.isChecked = entity.isThreeDChecked
                    // The points checkbox starts disabled in the enabled state. bindRewardInfo
                    // enables it once reward info arrives.
                    fragment.usePointsCheckBox.isEnabled = false
                    // The points checkbox and the bonus text are shown only when rewardStatus is
                    // ENABLED.
                    fragment.usePointsCheckBox.visibility =
                        if (entity.rewardStatus == enabled) View.VISIBLE else View.GONE
                    fragment.cardBonusInfoTextView.visibility =
                        if (entity.rewardStatus == enabled) View.VISIBLE else View.GONE
                    // The banking card info and the provision view share one flag, so they always
                    // show or hide together.
                    fragment.creditCardPaymentLayout.findViewById<View>(R.id.bankingCardCreditCardView).visibility =
                        if (entity.isBankingCardInfoVisible) View.VISIBLE else View.GONE
                    fragment.creditCardPaymentProvisionView.visibility =
                        if (entity.isBankingCardInfoVisible) View.VISIBLE else View.GONE
                }
                1 -> {
                    // The shown but disabled state only sets enabled to false. The enabled branch
                    // does not set these inputs back to enabled.
                    fragment.creditCardPaymentLayout.visibility = View.VISIBLE
                    fragment.creditCardOwnerNameEditText.isEnabled = false
                    fragment.creditCardNumberEditText.isEnabled = false
                    fragment.expirationMonthTextInputLayout.isEnabled = false
                    fragment.expirationYearTextInputLayout.isEnabled = false
                    fragment.cvvCodeEditText.isEnabled = false
                    fragment.use3DSecureCheckBox.isEnabled = false
                    fragment.usePointsCheckBox.isEnabled = false
                    fragment.useSecondaryPointsCheckBox.isEnabled = false
                }
                2 -> fragment.creditCardPaymentLayout.visibility = View.GONE
            }
        }

        @JvmStatic
        fun bindMasterPassViewEntity(fragment: PaymentChoiceFragment, entity: MasterpassPaymentTypeViewEntity) {
            // Only MASTERPASS status 0 looks at the account status. Statuses 1 and 2 both hide the
            // same three layouts.
            when (entity.status.ordinal) {
                0 -> {
                    // 0: existing account, 1: account to link, 2: no account yet
                    when (entity.masterPassAccountStatus.ordinal) {
                        0 -> {
                            fragment.linkMasterpassLayout.visibility = View.GONE
                            fragment.masterpassExistingAccountLayout.visibility = View.VISIBLE
                            // The card adapter is built only when both cards and instantDiscounts
                            // are non-null. Otherwise the existing account layout is shown with
                            // whatever adapter was set before.
                            val cards = entity.masterPassCards
                            if (cards != null) {
                                val instantDiscounts = entity.instantDiscounts
                                if (instantDiscounts != null) {
                                    // Discounts are passed as an empty map unless the instant
                                    // discount status is ENABLED, so the cards show no discount
                                    // when discounts are off.
                                    if (entity.instantDiscountStatus != Status.ENABLED) {
                                        fragment.setupMasterPassCardsAdapter(cards, emptyMap())
                                    } else {
                                        fragment.setupMasterPassCardsAdapter(cards, instantDiscounts)
                                    }
                                }
                            }
                        }
                        1 -> {
                            fragment.creditCardPaymentLayout.visibility = View.VISIBLE
                            fragment.linkMasterpassLayout.visibility = View.VISIBLE
                            // The string resource is filled with the presenter's phone number
                            // through String.format, so it needs a matching format placeholder.
                            fragment.linkMasterpassExplanationTextView.text =
                                fragment.getString(R.string.masterpass_link_account_explanation)
                                    .format(fragment.paymentChoicePresenter.phoneNumber)
                            fragment.masterpassExistingAccountLayout.visibility = View.GONE
                        }
                        2 -> {
                            fragment.linkMasterpassLayout.visibility = View.GONE
                            // With no account yet, the add card layout and the credit card form
                            // are both shown so a new card can be entered.
                            fragment.masterPassAddCardLayout.visibility = View.VISIBLE
                            fragment.masterpassExistingAccountLayout.visibility = View.GONE
                            fragment.creditCardPaymentLayout.visibility = View.VISIBLE
                        }
                    }
                }
                1 -> {
                    fragment.linkMasterpassLayout.visibility = View.GONE
                    fragment.masterpassExistingAccountLayout.visibility = View.GONE
                    fragment.masterPassAddCardLayout.visibility = View.GONE
                }
                2 -> {
                    fragment.linkMasterpassLayout.visibility = View.GONE
                    fragment.masterpassExistingAccountLayout.visibility = View.GONE
                    fragment.masterPassAddCardLayout.visibility = View.GONE
                }
            }
        }

        @JvmStatic
        fun bindRewardInfo(fragment: PaymentChoiceFragment, info: RewardInfo?) {
            // With info present, the checkbox is enabled and the bonus text is the formatted
            // maxUsable with " TL" and the bank name in brackets. With null, the checkbox is
            // disabled and shows the query label, and the bonus text keeps its last value.
            if (info != null) {
                fragment.usePointsCheckBox.isEnabled = true
                fragment.usePointsCheckBox.text = fragment.getString(R.string.use_credit_card_bonus)
                fragment.cardBonusInfoTextView.text =
                    "${AppUtils.formatCurrency(info.maxUsable)} TL (${info.bank})"
            } else {
                fragment.usePointsCheckBox.isEnabled = false
                fragment.usePointsCheckBox.setText(R.string.query_use_credit_card_points)
            }
        }

        @JvmStatic
        fun applyVisibilityStatus(fragment: PaymentChoiceFragment, view: View, status: Status) {
            // 0: enabled, 1: shown but disabled, 2: hidden
            when (status.ordinal) {
                // State 0 only sets visibility. A view disabled earlier by state 1 stays disabled.
                0 -> view.visibility = View.VISIBLE
                1 -> {
                    view.visibility = View.VISIBLE
                    view.isEnabled = false
                }
                2 -> view.visibility = View.GONE
            }
        }

        @JvmStatic
        fun submitCreditCardPayment(fragment: PaymentChoiceFragment) {
            // The method does nothing when there is no CREDIT_CARD entity.
            val entity = fragment.paymentChoicePresenter.findPaymentTypeViewEntity(PaymentType.CREDIT_CARD)
                as? CreditCardPaymentTypeViewEntity ?: return

            // Values are written into the field objects held by the original entity. The data
            // class copy below is shallow, so updatedEntity shares these same field objects.
            val creditCardOwnerName = entity.creditCardOwnerName
            creditCardOwnerName.value = fragment.creditCardOwnerNameEditText.text.toString()
            val creditCardNumber = entity.creditCardNumber
            creditCardNumber.value = fragment.creditCardNumberEditText.text.toString()
            val cvv = entity.cvv
            cvv.value = fragment.cvvCodeEditText.text.toString()
            val expirationMonth = entity.expirationMonth
            val month = fragment.expirationMonthAutoCompleteTextView.text.toString()
            // An empty month becomes 0, and the month validation below treats 0 as missing.
            expirationMonth.value = if (month.isEmpty()) 0 else month.toInt()
            val expirationYear = entity.expirationYear
            val year = fragment.expirationYearAutoCompleteTextView.text.toString()
            // The dropdown holds four digit years, the card expects two digits
            expirationYear.value = if (year.isEmpty()) 0 else year.toInt() - 2000

            // Only the checkbox flags are taken fresh through copy. The typed values reach
            // updatedEntity through the shared field objects.
            val updatedEntity = entity.copy(
                isThreeDSelected = fragment.use3DSecureCheckBox.isChecked,
                usePrimaryBonus = fragment.usePointsCheckBox.isChecked,
                useSecondaryBonus = fragment.useSecondaryPointsCheckBox.isChecked,
                saveToMasterPass = fragment.useMasterpassCheckBox.isChecked
            )

            val presenter = fragment.paymentChoicePresenter
            val ownerNameField = updatedEntity.creditCardOwnerName
            // The owner name validation is stored directly on the field, while the other fields go
            // through presenter.applyInputState. The value is never null here because it was just
            // set from the view text.
            ownerNameField.validation = (
                if (ownerNameField.value!!.length >= 4) {
                    ValidatedField.Validation.Valid
                } else {
                    ValidatedField.Validation.Invalid(presenter.context.getString(R.string.payment_empty_field_warning))
                }
            )

            // Fewer than 15 digits is invalid, and exactly 16 is valid. Any other length of 15 or
            // more is valid only if AppUtils.isAmexCard accepts it. For example, a 15 digit number
            // passes only when isAmexCard returns true.
            val cardNumberValidation = if (updatedEntity.creditCardNumber.value!!.length >= 15) {
                if (updatedEntity.creditCardNumber.value!!.length != 16 &&
                    !AppUtils.isAmexCard(updatedEntity.creditCardNumber.value)
                ) {
                    ValidatedField.Validation.Invalid(presenter.context.getString(R.string.payment_empty_field_warning))
                } else {
                    ValidatedField.Validation.Valid
                }
            } else {
                ValidatedField.Validation.Invalid(presenter.context.getString(R.string.payment_empty_field_warning))
            }
            presenter.applyInputState(updatedEntity, updatedEntity.creditCardNumber, cardNumberValidation)

            // The month and year checks only reject 0, so any non-empty numeric choice passes. For
            // example, a year of 2027 stored as 27 is valid.
            val monthValidation = if (updatedEntity.expirationMonth.value != 0) {
                ValidatedField.Validation.Valid
            } else {
                ValidatedField.Validation.Invalid(presenter.context.getString(R.string.payment_empty_field_warning))
            }
            presenter.applyInputState(updatedEntity, updatedEntity.expirationMonth, monthValidation)

            val yearValidation = if (updatedEntity.expirationYear.value != 0) {
                ValidatedField.Validation.Valid
            } else {
                ValidatedField.Validation.Invalid(presenter.context.getString(R.string.payment_empty_field_warning))
            }
            presenter.applyInputState(updatedEntity, updatedEntity.expirationYear, yearValidation)

            // The cvv must be at least 3 characters, with no upper limit checked here.
            val cvvValidation = if (updatedEntity.cvv.value!!.length >= 3) {
                ValidatedField.Validation.Valid
            } else {
                ValidatedField.Validation.Invalid(presenter.context.getString(R.string.payment_empty_field_warning))
            }
            presenter.applyInputState(updatedEntity, updatedEntity.cvv, cvvValidation)

            // The final check reads the validation stored on each field, not the local results
            // computed above.
            if (updatedEntity.creditCardOwnerName.validation == ValidatedField.Validation.Valid &&
                updatedEntity.creditCardNumber.validation == ValidatedField.Validation.Valid &&
                updatedEntity.expirationMonth.validation == ValidatedField.Validation.Valid &&
                updatedEntity.expirationYear.validation == ValidatedField.Validation.Valid &&
                updatedEntity.cvv.validation == ValidatedField.Validation.Valid
            ) {
                presenter.loadingLiveData.value = true
                val bonusCardNumber = updatedEntity.creditCardNumber.value
                val bonusExpireMonth = updatedEntity.expirationMonth.value
                val bonusExpireYear = updatedEntity.expirationYear.value
                // The entity is looked up again from the presenter.
                // updatePaymentType(updatedEntity) runs only at the end, so this lookup still
                // returns the entity as it was before the update.
                val creditCardEntity = presenter.findPaymentTypeViewEntity(PaymentType.CREDIT_CARD)
                    as? CreditCardPaymentTypeViewEntity
                // Card bonus is only queried when card rewards are enabled
                if (creditCardEntity != null && creditCardEntity.rewardStatus == Status.ENABLED) {
                    // The bonus request carries the card number, the month and the two digit year,
                    // for the presenter's cardId.
                    val request = GetCreditCardBonusRequest()
                    request.cardNumber = bonusCardNumber
                    request.expireMonth = bonusExpireMonth
                    request.expireYear = bonusExpireYear
                    val requestResponseHandler = presenter.requestResponseHandler
                    val checkoutRepository = presenter.checkoutRepository
                    val creditCardBonus = checkoutRepository.checkoutService
                        .getCreditCardBonus(presenter.cardId, request)
                    // The bonus result goes to RewardsSuccessHandler and failures go to
                    // EmptyListErrorHandler. The subscription joins presenter.disposables.
                    requestResponseHandler.subscribeWithLoadingAndError(
                        AppUtils.applySchedulers(creditCardBonus).toObservable(),
                        RewardsSuccessHandler(presenter),
                        EmptyListErrorHandler(presenter)
                    ).addTo(presenter.disposables)
                }
            } else {
                // On any invalid field, loading is turned off and no request is sent.
                presenter.loadingLiveData.value = false
            }
            // The updated entity is published whether or not validation passed, so observers also
            // receive invalid states and can show them.
            presenter.updatePaymentType(updatedEntity)
        }
    }

}
