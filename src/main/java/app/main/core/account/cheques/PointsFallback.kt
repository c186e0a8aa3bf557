package app.main.core.account.cheques

import com.valrizo.selrozo.data.AppResponse
import com.valrizo.selrozo.data.model.response.campaign.PointInfo
import io.reactivex.functions.Function
import timber.log.Timber

/**
 * Stands in for a failed points request, so the cheques can still be shown: the error is logged and
 * an empty reply takes its place.
 */
class PointsFallback : Function<Throwable, AppResponse<List<PointInfo>>> {

    override fun apply(throwable: Throwable): AppResponse<List<PointInfo>> {
        Timber.e(throwable)
        return AppResponse()
    }

    companion object {
        @JvmField
        val INSTANCE = PointsFallback()
    }
}
