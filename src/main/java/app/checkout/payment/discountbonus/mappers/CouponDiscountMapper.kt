/*
 * Wraps the checkout's usable coupons into a COUPONS group holding exactly one coupons row.
 * DiscountBonusUseCase applies it after ListDefaultMapper.
 */
package app.checkout.payment.discountbonus.mappers

import com.valrizo.selrozo.data.model.request.checkout.PaymentType
import com.valrizo.selrozo.data.model.response.campaign.ChequeInfo
import com.valrizo.selrozo.ui.checkout.payment.discountbonus.DiscountBonusPresenter
import io.reactivex.functions.Function

class CouponDiscountMapper(
    val useCase: DiscountBonusUseCase
) : Function<List<*>, DiscountBonusPresenter.GroupViewEntity> {

    override fun apply(list: List<*>): DiscountBonusPresenter.GroupViewEntity {
        // The row and the group both take the COUPON state from the use case, so they match. The
        // elements are cast to ChequeInfo and copied into a new ArrayList, and an empty list still
        // yields the one row.
        return DiscountBonusPresenter.GroupViewEntity(
            arrayListOf(
                *arrayOf<DiscountBonusPresenter.ViewEntity>(
                    DiscountBonusPresenter.CouponsViewEntity(
                        balanceType = PaymentType.COUPON,
                        status = useCase.stateOf(PaymentType.COUPON),
                        chequeInfoList = ArrayList(list as List<ChequeInfo>)
                    )
                )
            ),
            useCase.stateOf(PaymentType.COUPON),
            DiscountBonusPresenter.GroupType.COUPONS
        )
    }

}
