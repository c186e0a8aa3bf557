/*
 * Tracks which points balance or coupon is applied as a checkout discount, and passes results to
 * observers through LiveData fields. applyBonusUsage checks a typed whole-TL amount against a
 * balance's bounds, then passes it on in hundredths to toggleBonusSelection. selectCoupon does the
 * same for list entries. toggleBonusSelection either clears the current choice or posts a pending
 * Used state, whose Cancellable callbacks commit or roll back selectedPaymentType. Coupon index 0
 * is treated as the prompt entry, so addPlaceholderCoupon should run before coupons are offered
 * for selection.
 */
package com.valrizo.selrozo.ui.checkout.payment.discountbonus

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.checkout.payment.discountbonus.mappers.DiscountBonusUseCase
import app.network.LoadingManager
import app.checkout.CheckoutRepository
import app.viewmodel.EventLiveData
import app.util.AppUtils
import com.valrizo.selrozo.R
import com.valrizo.selrozo.common.BasePresenter
import com.valrizo.selrozo.data.model.request.checkout.PaymentType
import com.valrizo.selrozo.data.model.response.campaign.ChequeInfo
import com.valrizo.selrozo.ui.checkout.payment.CheckoutPaymentPresenter

class DiscountBonusPresenter(
    @JvmField val requestResponseHandler: LoadingManager,
    val getPaymentTypesUseCase: DiscountBonusUseCase,
    @JvmField val checkoutRepository: CheckoutRepository,
    @JvmField val context: Context
) : BasePresenter() {

    val dialogState = MutableLiveData<CheckoutPaymentPresenter.BalanceStatus>()
    val paymentTypeLiveData = MutableLiveData<PaymentType>()
    val couponResetEvent = EventLiveData()
    val voucherResetEvent = EventLiveData()
    val refreshEvent = EventLiveData()

    val cancelledPaymentType = MutableLiveData<PaymentType>()
    val groupViewEntities = MutableLiveData<GroupViewEntity>()
    val selectionIndex = MutableLiveData<Int?>()
    val couponsLiveData = MutableLiveData<ArrayList<ChequeInfo>>()
    @JvmField val infoMessage = MutableLiveData<String>()
    val warningMessage = MutableLiveData<String>()
    @JvmField val statusMessage = MutableLiveData<String>()

    @JvmField var selectionTimestamp = 0L

    var coupons = ArrayList<ChequeInfo>()

    @JvmField var selectedPaymentType = PaymentType.NONE

    /**
     * applyBonusUsage uses the first entry whose balanceType matches; with no match the amount is
     * silently dropped.
     */
    var balances = ArrayList<PointsViewEntity>()
    val disabledPaymentTypes = ArrayList<PaymentType>()
    val closedPaymentTypes = ArrayList<PaymentType>()

    // Puts an entry prompting for a coupon code at the top of the coupon list
    fun addPlaceholderCoupon() {
        // Inserting at index 0 shifts every real coupon up by one, which is why selectCoupon skips
        // index 0.
        coupons.add(0, ChequeInfo().apply {
            id = -1
            identifier = context.getString(R.string.add_coupon_code_text)
        })
    }

    fun applyBonusUsage(balanceType: PaymentType, amount: String) {
        var proceed = true
        var wholeAmount = 0

        if (amount.isNotEmpty()) {
            // An empty amount returns without any warning; text that is not an integer makes toInt
            // throw.
            wholeAmount = amount.toInt()
        } else {
            return
        }

        val pvm = balances.firstOrNull { pvm -> pvm.balanceType == balanceType }

        pvm?.run {
            // Balances are held in hundredths, the entered amount in whole TL
            val totalBalance = AppUtils.floorDivide(this.value, 100)
            val minAmount = AppUtils.ceilDivide(this.minUsableAmount, 100)
            val maxAmount = AppUtils.floorDivide(this.maxUsableAmount, 100)

            context.resources.apply {
                // Checks run in order minimum, balance, maximum, so entering 200 with balance 123
                // and maximum 50 reports insufficient balance rather than the maximum.
                when {
                    wholeAmount < minAmount -> {
                        proceed = false
                        warningMessage.value =
                            getString(R.string.bonus_use_greater_than_bounds_warning).format("$minAmount TL")
                    }
                    wholeAmount > totalBalance -> {
                        proceed = false
                        warningMessage.value =
                            getString(R.string.bonus_use_insufficient_balance_warning).format("$totalBalance TL")
                    }
                    wholeAmount > maxAmount -> {
                        proceed = false
                        warningMessage.value =
                            getString(R.string.bonus_use_less_than_bounds_warning).format("$maxAmount TL")
                    }
                    else -> {
                        proceed = true
                    }
                }
            }
        } ?: run {
            proceed = false
        }

        if (proceed) {
            // Converts back to hundredths, e.g. 40 TL becomes 4000; balances carry no code.
            toggleBonusSelection(balanceType, amount.toInt() * 100, "")
        }
    }

    fun toggleBonusSelection(
        balanceType: PaymentType,
        amount: Int,
        code: String
    ) {
        // Choosing the already selected type again deselects it; otherwise nothing is committed
        // yet, because selectedPaymentType changes only when an observer calls start on the posted
        // callbacks.
        if (selectedPaymentType == balanceType) {
            dialogState.value = CheckoutPaymentPresenter.BalanceStatus.Idle
            selectedPaymentType = PaymentType.NONE
            paymentTypeLiveData.value = PaymentType.NONE
        } else {
            dialogState.value = CheckoutPaymentPresenter.BalanceStatus.Used(
                code = code,
                amount = amount,
                balanceType = balanceType,
                cancellable = object : CheckoutPaymentPresenter.Cancellable {

                    override fun start() {
                        selectedPaymentType = balanceType
                        paymentTypeLiveData.value = balanceType
                    }

                    // Rollback publishes the cancelled type on its own LiveData, leaving
                    // paymentTypeLiveData at its last value.
                    override fun cancel() {
                        selectedPaymentType = PaymentType.NONE
                        cancelledPaymentType.value = balanceType
                    }
                }
            )
        }
        // Fires on both select and deselect so observers redraw either way.
        refreshEvent.value = Unit
    }

    fun selectCoupon(selection: Int) {
        // Index 0 is the placeholder entry for entering a coupon code
        if (selection == 0) {
            couponResetEvent.value = Unit
        } else {
            // Indices past the list end throw; coupons with a null or empty identifier are
            // ignored, and the others pass discountValue unchanged as the amount with the
            // identifier as the code.
            coupons[selection].run {
                if (!identifier.isNullOrEmpty()) {
                    toggleBonusSelection(PaymentType.COUPON, coupons[selection].discountValue, coupons[selection].identifier)
                }
            }
        }
    }

    /**
     * balanceType is only a constructor parameter here, so each subclass declares its own
     * property.
     */
    open class ViewEntity(balanceType: PaymentType, open val status: ViewStatus)

    enum class ViewStatus {
        ENABLED, DISABLED, CLOSED
    }

    enum class GroupType {
        POINTS, COUPONS, VOUCHER
    }

    /**
     * value, minUsableAmount and maxUsableAmount are in hundredths, matching the division by 100
     * in applyBonusUsage.
     */
    data class PointsViewEntity(
        val balanceType: PaymentType,
        override val status: ViewStatus,
        val value: Int,
        val minUsableAmount: Int,
        val maxUsableAmount: Int
    ) : ViewEntity(balanceType = balanceType, status = status)

    data class CouponsViewEntity(
        val balanceType: PaymentType,
        override val status: ViewStatus,
        var chequeInfoList: ArrayList<ChequeInfo>
    ) : ViewEntity(balanceType = balanceType, status = status)

    data class VoucherViewEntity(
        val balanceType: PaymentType,
        override val status: ViewStatus
    ) : ViewEntity(balanceType = balanceType, status = status)

    data class GroupViewEntity(
        val listViewEntity: ArrayList<ViewEntity>,
        val status: ViewStatus,
        val groupType: GroupType
    )
}
