package app.campaigns.create.ui

import com.valrizo.selrozo.data.user.model.KkyCampaignRaw
import com.valrizo.selrozo.ui.campaigns.create.CreateCampaignPresenter
import h1.a.d0.f

class CategoriesConsumer(private val presenter: CreateCampaignPresenter) : f<List<KkyCampaignRaw>> {

    override fun accept(categories: List<KkyCampaignRaw>) {
        // Forwards each loaded list unchanged to presenter.campaigns. An empty list is passed on
        // as well.
        presenter.campaigns.value = categories
    }
}
