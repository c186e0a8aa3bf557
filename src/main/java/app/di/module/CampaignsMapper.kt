/*
 * Rx mapper that rejects unsuccessful responses with IllegalStateException. It rebuilds each
 * successful response with only the campaign list as its data.
 */
package app.di.module

import com.valrizo.selrozo.data.AppResponse
import com.valrizo.selrozo.data.model.response.campaign.CampaignResponse
import io.reactivex.functions.Function

object CampaignsMapper : Function<AppResponse<*>, AppResponse<Any?>>{
    override fun apply(t: AppResponse<*>): AppResponse<Any?> {
        if (t.successful.not()) throw IllegalStateException()

        return AppResponse<Any?>().apply {
            successful = true
            // The cast fails unless data is a CampaignResponse.
            data = (t.data as CampaignResponse).campaigns
        }
    }
}
