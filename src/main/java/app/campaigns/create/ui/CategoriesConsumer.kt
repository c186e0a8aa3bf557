/*
 * Passes each category list received from an Rx stream to the presenter by setting the value of
 * its campaigns holder, where observers of that value pick it up.
 */
package app.campaigns.create.ui

import com.valrizo.selrozo.data.user.model.KkyCampaignRaw
import com.valrizo.selrozo.ui.campaigns.create.CreateCampaignPresenter
import io.reactivex.functions.Consumer

class CategoriesConsumer(private val presenter: CreateCampaignPresenter) : Consumer<List<KkyCampaignRaw>> {

    override fun accept(categories: List<KkyCampaignRaw>) {
        presenter.campaigns.value = categories
    }
}
