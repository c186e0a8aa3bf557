package app.main.core.account.cheques

import com.valrizo.selrozo.data.AppResponse
import com.valrizo.selrozo.data.model.response.campaign.ChequeInfo
import io.reactivex.functions.Function
import timber.log.Timber

/**
 * Stands in for a failed cheques request, so the points can still be shown: the error is logged and
 * an empty reply takes its place.
 */
class ChequesFallback : Function<Throwable, AppResponse<List<ChequeInfo>>> {

    override fun apply(throwable: Throwable): AppResponse<List<ChequeInfo>> {
        Timber.e(throwable)
        return AppResponse()
    }

    companion object {
        @JvmField
        val INSTANCE = ChequesFallback()
    }
}
