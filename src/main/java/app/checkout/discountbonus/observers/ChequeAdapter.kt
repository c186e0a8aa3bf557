/*
 * Supplies the label and id that BaseSpinnerAdapter shows for each ChequeInfo in the spinner.
 */
package app.checkout.discountbonus.observers

import android.content.Context
import app.ui.adapter.BaseSpinnerAdapter
import com.valrizo.selrozo.data.model.response.campaign.ChequeInfo
import com.valrizo.selrozo.ui.checkout.payment.discountbonus.DiscountBonusFragment

class ChequeAdapter(fragment: DiscountBonusFragment,
                    val cheques: ArrayList<ChequeInfo>, items: List<ChequeInfo>,
                    context: Context) :
    BaseSpinnerAdapter<ChequeInfo>(items, context) {
    /**
     * A null or empty discountMessage falls back to the identifier; for example, a discountMessage
     * of "" shows the identifier instead.
     */
    override fun extractLabel(chequeInfo: ChequeInfo): String {
        return if (chequeInfo.discountMessage == null || chequeInfo.discountMessage.isEmpty()) {
            chequeInfo.identifier
        } else {
            chequeInfo.discountMessage
        }
    }
    /**
     * The cheque's id serves as the item id.
     */
    override fun extractId(chequeInfo: ChequeInfo): Long {
        return chequeInfo.id
    }}
