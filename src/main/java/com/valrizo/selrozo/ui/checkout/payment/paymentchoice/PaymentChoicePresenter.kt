/*
 * Backs the payment choice screen by holding payment-type view entities grouped into tabs and
 * publishing every visible change through LiveData fields. The one network path is
 * fetchMasterPassPaymentType: its use case result may pick the credit card type through
 * selectPaymentType, is then merged into the tabs by updatePaymentType, and is finally emitted on
 * masterPassEntityLiveData. Methods share one mutable tabState, and its lists and selections are
 * changed in place. selectPaymentType sets a tab's inner selection and then calls selectTab, which
 * makes that tab current and emits both the inner selection and the tab. Each LiveData is written
 * with value, so these methods must run on the main thread.
 */
package com.valrizo.selrozo.ui.checkout.payment.paymentchoice

import android.content.Context
import androidx.lifecycle.MutableLiveData
import pelriren.masterpass.data.MasterPassCard
import com.valrizo.selrozo.common.BasePresenter
import com.valrizo.selrozo.data.checkout.model.OtpValidation
import com.valrizo.selrozo.data.model.DeliveryModel
import com.valrizo.selrozo.data.model.request.checkout.InstantDiscount
import com.valrizo.selrozo.data.model.request.checkout.PaymentType
import com.valrizo.selrozo.data.model.response.checkout.RewardInfo
import app.network.ErrorCallback
import app.network.LoadingManager
import app.network.SuccessCallback
import app.checkout.apierror.ApiErrorState
import app.checkout.CheckoutRepository
import app.common.exception.UnsupportedStateException
import app.di.payment.wallet.CardNamedPaymentUseCase
import app.di.payment.wallet.CreditCardPaymentUseCase
import app.di.payment.wallet.MasterPassInitUseCase
import app.home.navigation.AccountLinkState
import app.checkout.payment.paymentchoice.listeners.ValidatedValue
import app.checkout.payment.paymentchoice.listeners.ValidatedValue.Validation
import app.checkout.paymentchoice.masterpass.MasterPassPaymentTypeUseCase
import app.checkout.paymentchoice.masterpass.MasterPassViewEntityUseCase
import io.reactivex.rxkotlin.addTo

class PaymentChoicePresenter(
    internal val getPaymentTypesUseCase: MasterPassPaymentTypeUseCase,
    internal val requestResponseHandler: LoadingManager,
    val phoneNumber: String,
    internal val linkCardUseCase: MasterPassInitUseCase,
    internal val getMasterPassViewEntityUseCase: MasterPassViewEntityUseCase,
    internal val deleteMasterPassCardUseCase: CardNamedPaymentUseCase,
    internal val addCardToMasterPassUseCase: CreditCardPaymentUseCase,
    internal val checkoutRepository: CheckoutRepository,
    val context: Context
) : BasePresenter() {

    internal var isSaveCardChecked: Boolean = false
    /**
     * Sent as the card id in MasterPassViewEntityUseCase.Params on each fetch, so it must be set
     * before fetchMasterPassPaymentType runs; it stays 0 until then.
     */
    internal var cardId: Long = 0

    companion object {
        /**
         * Takes the presenter explicitly and uses with, so its LiveData fields can be written from
         * the companion. UnsupportedStateException emits an OtpValidation built from phoneNumber.
         * ApiErrorState updates errorLiveData only when its message is non-null. Any other
         * throwable is dropped without a trace.
         */
        fun handleError(presenter: PaymentChoicePresenter, e: Throwable) = with(presenter) {
            when (e) {
                is UnsupportedStateException -> otpValidationLiveData.value =
                    OtpValidation(phoneNumber, true, false, false, true)
                is ApiErrorState -> {
                    e.message?.let { errorLiveData.value = it }
                }
            }
        }
    }

    /**
     * Joins the card, cash-on-delivery, GarantiPay and BKM lists in that order, giving seven
     * types; the MiscTab types are not in it.
     */
    internal val paymentTypes = arrayListOf<PaymentType>().apply {
        addAll(Tab.CardTab.paymentTypes)
        addAll(Tab.CashOnDeliveryTab.paymentTypes)
        addAll(Tab.GarantiPayTab.paymentTypes)
        addAll(Tab.BkmTab.paymentTypes)
    }
    /**
     * Starts with no tabs and nothing selected. Tabs appear only through updatePaymentType.
     * selectTab stores a reference to one of the list's own objects, so a change made through
     * either reference reaches the same instance.
     */
    internal var tabState = TabViewState(arrayListOf(), null)
    val otpValidationLiveData = MutableLiveData<OtpValidation>()
    val creditCardEventLiveData = MutableLiveData<CreditCardPaymentTypeViewEntity>()

    val rewardInfoLiveData = MutableLiveData<List<RewardInfo>>()
    /**
     * Read by getPaymentTypeStatus together with closedPaymentTypes.
     */
    internal val disabledPaymentTypes = arrayListOf<PaymentType>()
    internal val closedPaymentTypes = arrayListOf<PaymentType>()
    internal var deliveryModel = DeliveryModel.LAST_MILE

    val tabbedPaymentTypeLiveData = MutableLiveData<List<TabbedPaymentTypeViewState>>()
    val tabLiveData = MutableLiveData<Tab>()
    val creditCardEntityLiveData = MutableLiveData<CreditCardPaymentTypeViewEntity>()
    val masterPassEntityLiveData = MutableLiveData<MasterPassPaymentTypeViewEntity>()
    val paymentTypeLiveData = MutableLiveData<PaymentTypeViewEntity>()
    val selectedPaymentTypeLiveData = MutableLiveData<PaymentTypeViewEntity>()
    val additionalPaymentTypeLiveData = MutableLiveData<AdditionalPaymentTypeViewEntity>()
    val infoMessageLiveData = MutableLiveData<String>()
    val loadingLiveData = MutableLiveData<Boolean>()
    val innerSelectedPaymentTypeLiveData = MutableLiveData<PaymentTypeViewEntity>()
    val progressLiveData = MutableLiveData<Boolean>()
    val errorLiveData = MutableLiveData<String>()

    /**
     * Merges an entity into tabState in one of three ways. If its tab exists and holds this type,
     * the entry is replaced. If the tab exists without it, the entity is appended and the tab
     * status is worked out again. If the tab is missing, a new tab is created with the entity.
     */
    internal fun updatePaymentType(newEntity: PaymentTypeViewEntity) {
        val selectedTabbedPaymentTypeViewEntity =
            tabState.tabbedPaymentTypeViewStateList.find { it.tab == mapTab(newEntity.paymentType) }
        if (selectedTabbedPaymentTypeViewEntity != null) {
            val existingPaymentType =
                selectedTabbedPaymentTypeViewEntity.paymentTypeList.find { it.paymentType == newEntity.paymentType }

            if (existingPaymentType != null) {
                // existing type, update it
                var tabIndex = 0
                var paymentTypeIndex = 0
                // Scans every tab and keeps the last match. The indices only keep their default 0
                // when nothing matches, and that cannot happen here because existingPaymentType
                // was already found.
                tabState.tabbedPaymentTypeViewStateList.forEachIndexed { index, tabbedPaymentTypeViewState ->
                    tabbedPaymentTypeViewState.paymentTypeList.forEachIndexed { paymentTypeIndex1, paymentTypeViewEntity ->
                        if (paymentTypeViewEntity.paymentType == newEntity.paymentType) {
                            tabIndex = index
                            paymentTypeIndex = paymentTypeIndex1
                        }
                    }
                }
                // Removing and then appending moves the replaced entity to the end. For example,
                // updating CREDIT_CARD in [CREDIT_CARD, MASTERPASS, CARD_REWARD] gives
                // [MASTERPASS, CARD_REWARD, new CREDIT_CARD].
                tabState.tabbedPaymentTypeViewStateList[tabIndex].paymentTypeList.removeAt(
                    paymentTypeIndex
                )
                tabState.tabbedPaymentTypeViewStateList[tabIndex].paymentTypeList.add(newEntity)

                // if is inner selected, replace that as well
                if (tabState.tabbedPaymentTypeViewStateList[tabIndex].innerSelectedPaymentType?.paymentType == newEntity.paymentType) {
                    tabState.tabbedPaymentTypeViewStateList[tabIndex].innerSelectedPaymentType =
                        newEntity
                }

                // also update outer state if selected tab exists there
                var selectedPaymentTypeIndex = 0
                var hasSame = false

                // Finds the entity in the current tab's list. When that tab is the same object as
                // the one just edited, the new entity is found again, removed and appended, so the
                // list still holds one copy.
                tabState.selectedTabbedPaymentTypeViewState?.paymentTypeList?.forEachIndexed { index, paymentTypeViewEntity ->
                    if (paymentTypeViewEntity.paymentType == newEntity.paymentType) {
                        selectedPaymentTypeIndex = index
                        hasSame = true
                    }
                }
                if (hasSame) {
                    tabState.selectedTabbedPaymentTypeViewState?.paymentTypeList?.removeAt(
                        selectedPaymentTypeIndex
                    )
                    tabState.selectedTabbedPaymentTypeViewState?.paymentTypeList?.add(newEntity)
                }

                // also update inner selected item
                if (tabState.selectedTabbedPaymentTypeViewState?.innerSelectedPaymentType?.paymentType == newEntity.paymentType) {
                    tabState.selectedTabbedPaymentTypeViewState?.innerSelectedPaymentType =
                        newEntity
                    // The only emission in this method: list replacements stay silent, and only a
                    // change to the current tab's inner selection reaches the view.
                    innerSelectedPaymentTypeLiveData.value = newEntity
                }
            } else {
                // not existing type, add it
                selectedTabbedPaymentTypeViewEntity.paymentTypeList.add(newEntity)

                // A newly added type becomes the tab's inner selection only if the tab had none
                // and the type is ENABLED.
                if (selectedTabbedPaymentTypeViewEntity.innerSelectedPaymentType == null) {
                    if (newEntity.status == PaymentStatus.ENABLED) {
                        selectedTabbedPaymentTypeViewEntity.innerSelectedPaymentType = newEntity
                    }
                }

                // Because all on an empty list is true, the checks run in order. Examples:
                // [CLOSED, CLOSED] gives CLOSED, [DISABLED, CLOSED] gives DISABLED, and [ENABLED,
                // CLOSED] gives ENABLED.
                val isClosed =
                    selectedTabbedPaymentTypeViewEntity.paymentTypeList.all { it.status == PaymentStatus.CLOSED }
                val isDisAbled =
                    selectedTabbedPaymentTypeViewEntity.paymentTypeList.all { it.status == PaymentStatus.DISABLED || it.status == PaymentStatus.CLOSED }
                val isEmpty = selectedTabbedPaymentTypeViewEntity.paymentTypeList.isEmpty()

                selectedTabbedPaymentTypeViewEntity.status =
                    if (isClosed) PaymentStatus.CLOSED else if (isDisAbled) PaymentStatus.DISABLED else if (isEmpty) PaymentStatus.CLOSED else PaymentStatus.ENABLED
            }
        } else {
            // no tab for this payment type yet, create it
            tabState.tabbedPaymentTypeViewStateList.add(
                TabbedPaymentTypeViewState(
                    mapTab(newEntity.paymentType),
                    newEntity.status,
                    arrayListOf(newEntity),
                    innerSelectedPaymentType = if (newEntity.status == PaymentStatus.ENABLED) {
                        // A new tab copies the entity's status and selects the entity only when it
                        // is ENABLED.
                        newEntity
                    } else null
                )
            )
        }
    }

    internal fun fetchMasterPassPaymentType() {
        // The subscription is added to the presenter's disposables, so it stays tied to the
        // presenter's lifetime.
        requestResponseHandler.subscribeWithLoadingAndError(
            getMasterPassViewEntityUseCase.execute(MasterPassViewEntityUseCase.Params(cardId)),
            object : SuccessCallback<MasterPassPaymentTypeViewEntity> {
                override fun onSuccess(data: MasterPassPaymentTypeViewEntity) {
                    // Selection happens before updatePaymentType, so it works on tabState as it
                    // was before this result was merged. A CREDIT_CARD entity must already be
                    // present for the selection to take effect.
                    when (data.masterPassAccountStatus) {
                        AccountLinkState.CARD_EXIST -> {
                            selectPaymentType(PaymentType.CREDIT_CARD)
                        }
                        AccountLinkState.LINKED_WITHOUT_CARD -> selectPaymentType(PaymentType.CREDIT_CARD)
                        else -> {
                        }
                    }
                    // Merges first and emits second, so observers of masterPassEntityLiveData see
                    // a tabState that already holds the new entity.
                    updatePaymentType(data)
                    masterPassEntityLiveData.value = data
                }
            }, object : ErrorCallback {
                override fun onError(e: Throwable) {
                    // Only ApiErrorState messages are shown. Unlike handleError, an
                    // UnsupportedStateException is not turned into an OTP request here.
                    when (e) {
                        is ApiErrorState -> e.message?.let { errorLiveData.value = it }
                    }
                }
            }
        ).addTo(disposables)
    }

    /**
     * Being disabled takes priority: a type listed in both disabledPaymentTypes and
     * closedPaymentTypes reports DISABLED, and a type in neither reports ENABLED.
     */
    internal fun getPaymentTypeStatus(paymentType: PaymentType): PaymentStatus {
        return when {
            disabledPaymentTypes.contains(paymentType) -> PaymentStatus.DISABLED
            closedPaymentTypes.contains(paymentType) -> PaymentStatus.CLOSED
            else -> PaymentStatus.ENABLED
        }
    }

    // Tab that groups the given payment type; anything unlisted goes to the misc tab
    private fun mapTab(paymentType: PaymentType): Tab {
        // Checks run in order and the first tab that lists the type wins. MiscTab's own list is
        // never consulted.
        return when {
            Tab.CardTab.paymentTypes.contains(paymentType) -> Tab.CardTab
            Tab.CashOnDeliveryTab.paymentTypes.contains(paymentType) -> Tab.CashOnDeliveryTab
            Tab.GarantiPayTab.paymentTypes.contains(paymentType) -> Tab.GarantiPayTab
            Tab.BkmTab.paymentTypes.contains(paymentType) -> Tab.BkmTab
            else -> Tab.MiscTab
        }
    }

    /**
     * Searches tabs in list order and then entries within each tab, returning the first entity of
     * that type, or null if no tab holds it.
     */
    internal fun findPaymentTypeViewEntity(paymentType: PaymentType): PaymentTypeViewEntity? {
        tabState.tabbedPaymentTypeViewStateList.forEach {
            it.paymentTypeList.forEach {
                if (it.paymentType == paymentType) {
                    return it
                }
            }
        }
        return null
    }

    internal fun isSelected(paymentType: PaymentType): Boolean {
        // Looks only in the tab that mapTab picks. It returns false when that tab is missing, has
        // no inner selection, or has a different type selected.
        return tabState.tabbedPaymentTypeViewStateList.firstOrNull { it.tab == mapTab(paymentType) }?.innerSelectedPaymentType?.paymentType == paymentType
    }

    internal fun selectPaymentType(paymentType: PaymentType) {
        // If the type appears in more than one tab, the last one wins. If it appears in none,
        // nothing changes and nothing is emitted.
        var currentTabState: TabbedPaymentTypeViewState? = null
        tabState.tabbedPaymentTypeViewStateList.forEach { tabbedPaymentTypeViewState ->
            tabbedPaymentTypeViewState.paymentTypeList.forEach {
                if (it.paymentType == paymentType)
                    currentTabState = tabbedPaymentTypeViewState
            }
        }
        // The inner selection becomes the first matching entity, found by
        // findPaymentTypeViewEntity.
        currentTabState?.innerSelectedPaymentType = findPaymentTypeViewEntity(paymentType)
        currentTabState?.let { selectTab(it.tab) }
    }

    internal fun selectTab(tab: Tab) {
        // Does nothing for a tab that is not in tabState. Otherwise it emits the inner selection,
        // which may be null, before the tab.
        tabState.tabbedPaymentTypeViewStateList.firstOrNull { it.tab == tab }?.let {
            tabState.selectedTabbedPaymentTypeViewState = it
            innerSelectedPaymentTypeLiveData.value =
                tabState.selectedTabbedPaymentTypeViewState?.innerSelectedPaymentType
            tabLiveData.value = it.tab
        }
    }

    // region validation
    internal fun applyInputState(
        creditCardEntity: CreditCardPaymentTypeViewEntity,
        input: ValidatedValue<*>,
        validation: Validation
    ) {
        // Emits the card entity only when a field changes from Invalid to Valid. Going from Valid
        // to Valid, or from Invalid to Invalid, only stores the new validation.
        if (input.validation is Validation.Invalid && validation == Validation.Valid) {
            input.validation = validation
            creditCardEventLiveData.value = creditCardEntity
        } else {
            input.validation = validation
        }
    }
    // endregion

    data class TabbedPaymentTypeViewState(
        val tab: Tab,
        var status: PaymentStatus,
        val paymentTypeList: ArrayList<PaymentTypeViewEntity>,
        var innerSelectedPaymentType: PaymentTypeViewEntity?
    )

    /**
     * The selected tab is expected to be one of the objects already in the list, not a copy.
     */
    data class TabViewState(
        var tabbedPaymentTypeViewStateList: ArrayList<TabbedPaymentTypeViewState>,
        var selectedTabbedPaymentTypeViewState: TabbedPaymentTypeViewState?
    )

    /**
     * Not a data class, so equality is by identity; code elsewhere compares entities through
     * paymentType.
     */
    open class PaymentTypeViewEntity(
        open val paymentType: PaymentType,
        open val status: PaymentStatus
    )

    /**
     * selectedCard can be changed after creation. instantDiscounts are keyed by String, and the
     * masterPassAccountStatus value drives the selection in fetchMasterPassPaymentType.
     */
    class MasterPassPaymentTypeViewEntity(
        paymentType: PaymentType,
        status: PaymentStatus,
        val masterPassAccountStatus: AccountLinkState,
        val masterPassCards: ArrayList<MasterPassCard>? = null,
        val instantDiscounts: Map<String, InstantDiscount>? = null,
        var selectedCard: MasterPassCard? = null,
        val isBankingCardInfoVisible: Boolean = false,
        override var instantDiscountStatus: PaymentStatus = PaymentStatus.ENABLED
    ) : InstantDiscountPaymentTypeViewEntity(paymentType, status, instantDiscountStatus)

    /**
     * Card fields start as empty strings and zero months or years. applyInputState changes their
     * validation in place on the ValidatedValue instances.
     */
    data class CreditCardPaymentTypeViewEntity(
        override val paymentType: PaymentType,
        override val status: PaymentStatus,
        var creditCardOwnerName: ValidatedValue<String> = ValidatedValue(""),
        var creditCardNumber: ValidatedValue<String> = ValidatedValue(""),
        var cvv: ValidatedValue<String> = ValidatedValue(""),
        var expirationMonth: ValidatedValue<Int> = ValidatedValue(0),
        var expirationYear: ValidatedValue<Int> = ValidatedValue(0),
        var isThreeDSelected: Boolean = false,
        var usePrimaryBonus: Boolean = false,
        var useSecondaryBonus: Boolean = false,
        var saveToMasterPass: Boolean = false,
        val isThreeDEnabled: Boolean = false,
        val isThreeDChecked: Boolean = false,
        var rewardInfoList: List<RewardInfo> = emptyList(),
        val rewardStatus: PaymentStatus = PaymentStatus.ENABLED,
        var isBankingCardInfoVisible: Boolean = false
    ) : PaymentTypeViewEntity(paymentType, status)

    /**
     * Adds an optional instant discount that needs no card number, along with a flag for whether
     * it was applied.
     */
    data class AdditionalPaymentTypeViewEntity(
        override val paymentType: PaymentType,
        override val status: PaymentStatus,
        val noCardNumberInstantDiscount: InstantDiscount?,
        var isInstantDiscountApplied: Boolean = false,
        override var instantDiscountStatus: PaymentStatus = PaymentStatus.ENABLED,
        var isBankingCardInfoVisible: Boolean = false
    ) : InstantDiscountPaymentTypeViewEntity(paymentType, status, instantDiscountStatus)

    /**
     * Shared base that adds an instantDiscountStatus to both the MasterPass and the additional
     * payment entities.
     */
    open class InstantDiscountPaymentTypeViewEntity(
        override val paymentType: PaymentType,
        override val status: PaymentStatus,
        open val instantDiscountStatus: PaymentStatus
    ) : PaymentTypeViewEntity(paymentType, status)

    /**
     * Each tab is a singleton holding a mutable ArrayList. Changing one of those lists would
     * change mapTab and the presenter's paymentTypes for every user.
     */
    sealed class Tab(val paymentTypes: ArrayList<PaymentType>) {
        object CardTab : Tab(
            arrayListOf(
                PaymentType.CREDIT_CARD,
                PaymentType.MASTERPASS,
                PaymentType.CARD_REWARD
            )
        )

        object CashOnDeliveryTab : Tab(
            arrayListOf(
                PaymentType.CASH_ON_DELIVERY,
                PaymentType.CREDIT_CARD_ON_DELIVERY
            )
        )

        object GarantiPayTab : Tab(
            arrayListOf(
                PaymentType.GARANTI_PAY
            )
        )

        object BkmTab : Tab(
            arrayListOf(
                PaymentType.BKM
            )
        )

        // Its list is not read by mapTab or by paymentTypes, because mapTab sends any unmatched
        // type here.
        object MiscTab : Tab(
            arrayListOf(
                PaymentType.COUPON,
                PaymentType.MONEY_POINT,
                PaymentType.CUSTOMER_BOND,
                PaymentType.PERSONNEL_BOND,
                PaymentType.INSTANT_DISCOUNT
            )
        )
    }

    /**
     * In tab status derivation, CLOSED counts as disabled, but a mix of DISABLED and CLOSED still
     * reports DISABLED.
     */
    enum class PaymentStatus {
        ENABLED,
        DISABLED,
        CLOSED
    }
}
