/*
 * Forwards every Throwable from an Rx stream to the presenter's error value, so that observers of
 * that value can report it.
 */
package app.campaigns.create.ui

import com.valrizo.selrozo.ui.campaigns.create.CreateCampaignPresenter
import io.reactivex.functions.Consumer

class ErrorConsumer(private val presenter: CreateCampaignPresenter) : Consumer<Throwable> {

    override fun accept(error:Throwable) {
        presenter.error.value = error
    }
}
