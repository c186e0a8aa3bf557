/*
 * Fills the success screen when a campaign and option pair is observed. It posts a campaign-added
 * event, shows the prize, and builds a description from two string resources. It then bolds and
 * underlines parts of that description by character offsets. These offsets are only right when
 * each resource places its first argument at the very start of the text.
 */
package app.campaigns.create.ui

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import app.core.ResourceIds
import app.events.CampaignHolder
import app.util.AppUtils
import com.valrizo.selrozo.R
import com.valrizo.selrozo.data.user.model.KkyCampaignRaw
import com.valrizo.selrozo.data.user.model.KkyOptionRaw
import com.valrizo.selrozo.ui.campaigns.create.CreateCampaignFragment

class SuccessObserver(private val fragment: CreateCampaignFragment) : Observer<Pair<KkyCampaignRaw, KkyOptionRaw>> {

    override fun onChanged(pair: Pair<KkyCampaignRaw, KkyOptionRaw>) {

        // announce the added campaign on the event bus
        AppUtils.getBus().post("TAG_CAMPAIGN_ADDED_TO_MONEY_CLUB_CARD", CampaignHolder(fragment.campaign))

        fragment.requireView().findViewById<AppCompatTextView>(ResourceIds.successRewardTextView).text =
                fragment.getString(R.string.money_reward, pair.second.prize)

        // The curly quotes count toward the length. For a four-letter name this string has 6
        // characters, and that length becomes the end of the bold span.
        val categoryText = "“${pair.first.externalCategoryName}”"
        val description = fragment.getString(R.string.kky_success_description_1, categoryText)
        // The first formatted sentence becomes the first argument of the second resource, and the
        // quota is prefixed with the lira sign.
        val wholeDescription = fragment.getString(
                R.string.kky_success_description_2,
                description,
                "₺${pair.second.quota}"
        )
        fragment.requireView().findViewById<AppCompatTextView>(ResourceIds.successDescriptionTextView).text =
                wholeDescription

        // format category text as bold
        fragment.requireView().findViewById<AppCompatTextView>(ResourceIds.successDescriptionTextView).let {

            with(SpannableString(it.text)) {
                // Bolds characters 0 up to categoryText.length, which matches the quoted name only
                // if kky_success_description_1 begins with its argument.
                setSpan(StyleSpan(Typeface.BOLD), 0, categoryText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                fragment.requireView().findViewById<AppCompatTextView>(ResourceIds.successDescriptionTextView).text = this
            }
        }

        // underline the text that follows the first description part
        fragment.requireView().findViewById<AppCompatTextView>(ResourceIds.successDescriptionTextView).let {

            // The new SpannableString copies the spans of the text set in the step above, so the
            // bold styling survives this second pass.
            with(SpannableString(it.text)) {
                // Underlines everything from the end of description to the end of the whole text,
                // which is the part added by kky_success_description_2 only if that resource
                // begins with description.
                setSpan(UnderlineSpan(), description.length, wholeDescription.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                fragment.requireView().findViewById<AppCompatTextView>(ResourceIds.successDescriptionTextView).text = this
            }
        }
    }
}
