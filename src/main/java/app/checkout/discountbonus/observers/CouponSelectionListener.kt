/*
 * Merges a cheque added through the coupon dialog into the presenter's coupon list, selects it and
 * then fires the voucher reset event.
 */
package app.checkout.discountbonus.observers

import com.valrizo.selrozo.custom.AddCouponDialog
import com.valrizo.selrozo.data.model.response.campaign.ChequeInfo

class CouponSelectionListener(
    val observer: CouponDialogObserver<*>
) : AddCouponDialog.CouponAddedListener {
    override fun onChequeAdded(chequeInfo: ChequeInfo) {
        val presenter = observer.fragment.discountBonusPresenter
        // When the list holds exactly one entry, it is replaced by the new cheque plus a
        // placeholder, and the new list is published.
        if (presenter.coupons.size == 1) {
            presenter.coupons.clear()
            presenter.coupons.add(chequeInfo)
            presenter.addPlaceholderCoupon()
            presenter.couponsLiveData.value = presenter.coupons
        }

        // Matching uses ChequeInfo equality, so an existing cheque is selected again at its index
        // and is not added a second time.
        if (presenter.coupons.contains(chequeInfo)) {
            presenter.selectionIndex.value = presenter.coupons.indexOf(chequeInfo)
        } else {
            // Insertion at index 1 keeps the first entry at the top, and it needs at least one
            // entry already in the list, or add throws IndexOutOfBoundsException.
            presenter.coupons.add(1, chequeInfo)
            presenter.couponsLiveData.value = presenter.coupons
            presenter.selectionIndex.value = 1
        }

        // This fires after every addition, whichever branch ran above.
        presenter.voucherResetEvent.value = Unit
    }
}
