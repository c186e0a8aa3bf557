/*
 * Shows saved cards as radio rows plus one trailing row for paying with another card, and tracks
 * which row is selected and whether its instant discount is applied. onBindViewHolder fills each
 * row and attaches the listener classes, which read and write the adapter's public state
 * (selectedPosition, selectedHolder, expandedLayout) and call updateDiscount. Discounts are looked
 * up by masked card number in discountMap. Applying or reverting one restyles the row and, unless
 * fromButton is true, reports it to the discount listener.
 */
package checkout.masterpass.cards

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.recyclerview.widget.RecyclerView
import pelriren.masterpass.data.MasterPassCard
import com.valrizo.selrozo.R
import com.valrizo.selrozo.data.model.request.checkout.InstantDiscount
import app.util.AppUtils
import net.cachapa.expandablelayout.ExpandableLayout

class MasterPassCardAdapter(
    val context: Context,
    val cards: ArrayList<MasterPassCard>,
    val discountMap: Map<String, InstantDiscount>,
    val selectionListener: CardSelectionListener?,
    val deleteListener: CardDeleteListener?,
    val discountListener: DiscountApplyListener?,
    private var discountExpanded: Boolean,
    position: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface CardSelectionListener {
        fun onCardSelected(position: Int)
    }

    interface CardDeleteListener {
        fun onCardDelete(card: MasterPassCard)
    }

    interface DiscountApplyListener {
        fun onDiscountApplied(apply: Boolean, discountId: Int, discountName: String, discountAmount: Int)
    }

    /**
     * A position of -1 means no earlier choice, so the first row starts selected.
     */
    var selectedPosition = if (position == -1) 0 else position
    /**
     * Set by CardCheckedListener so that the next selection can revert this row's applied
     * discount.
     */
    var selectedHolder: CardViewHolder? = null
    /**
     * The single open discount panel, kept so it can be collapsed when another row is checked; it
     * is null when the selected card has no discount.
     */
    var expandedLayout: ExpandableLayout? = null

    /**
     * There is one extra row beyond the cards, so an empty list still shows the "another card"
     * row.
     */
    override fun getItemCount() = cards.size + 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val cardHolder = holder as CardViewHolder
        // The extra last item is the "pay with another card" entry
        val lastItem = position == cards.size
        cardHolder.maskedPanView.isGone = lastItem
        cardHolder.deleteButton.isGone = lastItem
        cardHolder.cardTypeView.isGone = lastItem

        if (lastItem) {
            cardHolder.discountTitleView.visibility = View.GONE
            cardHolder.cardIcon.visibility = View.GONE
            cardHolder.discountDetailLayout.visibility = View.GONE
            cardHolder.radioButton.setText(R.string.masterpass_pay_with_another_card)
        } else {
            val card = cards[position]
            cardHolder.cardIcon.visibility = View.VISIBLE
            cardHolder.discountDetailLayout.visibility = View.VISIBLE
            cardHolder.radioButton.text = card.name
            cardHolder.maskedPanView.text = card.maskedPan
            cardHolder.cardTypeView.text = card.productName
            if (discountMap.containsKey(card.maskedPan)) {
                // The !! holds because containsKey was checked on the line above.
                val discount = discountMap[card.maskedPan]!!
                val discountAmount = AppUtils.formatCurrency(discount.amount) + " TL"
                cardHolder.discountTitleView.visibility = View.VISIBLE
                cardHolder.instantDiscountView.text = context.getString(R.string.label_instant_discount, "Masterpass", discountAmount)
            } else {
                cardHolder.discountTitleView.visibility = View.GONE
            }

            // Pick the card brand icon from the first six digits
            val cardPrefix = cards[position].maskedPan.substring(0, 6)
            // maskedPan needs at least six characters or substring throws. The prefix is exactly
            // six long, so each pattern checks only its leading digits: "412345" gives Visa,
            // "541234" Mastercard, "371234" Amex, and "222100" falls through to the generic icon.
            cardHolder.cardIcon.setImageResource(
                when {
                    Regex("""^4[0-9]{5,}$""").matches(cardPrefix) -> R.drawable.ic_visa_card
                    Regex("""^5[1-5][0-9]{4,}$""").matches(cardPrefix) -> R.drawable.ic_master_card
                    Regex("""^3[47][0-9]{4,}$""").matches(cardPrefix) -> R.drawable.ic_amex_card
                    else -> {
                        R.drawable.credit_card_active
                    }
                }
            )

            cardHolder.deleteButton.setOnClickListener(DeleteClickListener(this, card))
        }
        // Rows are recycled, so a CVV typed into an earlier card must not carry over.
        cardHolder.cvvEditText.setText("")
        // The listener is attached before isChecked is set, so checking the selected row during
        // binding runs CardCheckedListener. That expands the row's panel and calls the selection
        // listener again on every such bind.
        cardHolder.radioButton.setOnCheckedChangeListener(CardCheckedListener(this, position, cardHolder))
        cardHolder.itemView.setOnClickListener(RadioClickListener(cardHolder))
        cardHolder.radioButton.isChecked = selectedPosition == position
        cardHolder.applyDiscountView.setOnClickListener(DiscountToggleListener(this, cardHolder, position))

        // Until a discount is reverted, binding the selected row re-applies it. fromButton takes
        // its default of false here, so the discount listener hears about it on every bind.
        if (position == selectedPosition && discountExpanded) {
            updateDiscount(cardHolder, position, true)
        }
    }

    /**
     * Returns early when the card has no discount. position must index a card, since
     * cards[position] is read before anything else. A null holder skips the restyling, but the
     * flag reset and the listener call still happen.
     */
    fun updateDiscount(holder: CardViewHolder?, position: Int, apply: Boolean, fromButton: Boolean = false) {
        val discount = discountMap[cards[position].maskedPan] ?: return
        val discountAmount = AppUtils.formatCurrency(discount.amount) + " TL"
        if (apply) {
            holder?.apply {
                applyDiscountView.text = context.getString(R.string.label_cancel_discount)
                applyDiscountView.setTextColor(ContextCompat.getColor(context, R.color.red))
                instantDiscountView.text = context.getString(R.string.label_applied_instant_discount, "Masterpass", discountAmount)
                discountDescLayout.isSelected = true
            }
        } else {
            holder?.apply {
                applyDiscountView.text = context.getString(R.string.label_apply_discount)
                applyDiscountView.setTextColor(ContextCompat.getColor(context, R.color.pumpkin_orange))
                instantDiscountView.text = context.getString(R.string.label_instant_discount, "Masterpass", discountAmount)
                discountDescLayout.isSelected = false
            }
            // Once reverted, the discount is no longer re-applied when the selected row is
            // rebound.
            discountExpanded = false
        }
        if (!fromButton) {
            discountListener?.onDiscountApplied(apply, discount.id, discount.name, discount.amount)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_masterpass_card, parent, false)
        return CardViewHolder(itemView)
    }

    inner class CardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val radioButton: RadioButton = itemView.findViewById(androidx.appcompat.R.id.radio)
        val cvvEditText: EditText = itemView.findViewById(R.id.cvvCodeEditText)
        val maskedPanView: TextView = itemView.findViewById(R.id.tv_masked_card_number)
        val deleteButton: ImageView = itemView.findViewById(R.id.iv_delete_masterpass_card)
        val cardTypeView: TextView = itemView.findViewById(R.id.tv_masterpass_card_type)
        val discountDetailLayout: ExpandableLayout = itemView.findViewById(R.id.discount_detail_layout)
        val discountTitleView: TextView = itemView.findViewById(R.id.tv_masterpass_discount_title)
        val instantDiscountView: TextView = itemView.findViewById(R.id.instantDiscountTextView)
        val cardIcon: ImageView = itemView.findViewById(R.id.iv_card_icon)
        val applyDiscountView: TextView = itemView.findViewById(R.id.applyInstantDiscountTextView)
        val discountDescLayout: ConstraintLayout = itemView.findViewById(R.id.cl_discount_desc_layout)
    }
}
