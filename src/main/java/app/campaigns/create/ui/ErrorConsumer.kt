package app.campaigns.create.ui

import com.valrizo.selrozo.ui.campaigns.create.CreateCampaignPresenter
import h1.a.d0.f

class ErrorConsumer(private val presenter: CreateCampaignPresenter) : f<Throwable> {

    override fun accept(error:Throwable) {
        // Forwards every error unchanged to presenter.error, with no filtering here.
        presenter.error.value = error
    }
}
