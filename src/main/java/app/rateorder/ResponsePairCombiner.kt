package app.rateorder

import com.valrizo.selrozo.data.AppResponse
import io.reactivex.functions.BiFunction

/**
 * Pairs the replies to the order score and the courier score, in that order.
 */
object ResponsePairCombiner : BiFunction<AppResponse<*>, AppResponse<*>, Pair<AppResponse<*>, AppResponse<*>>> {
    override fun apply(orderResponse: AppResponse<*>, courierResponse: AppResponse<*>): Pair<AppResponse<*>, AppResponse<*>> {
        return Pair(orderResponse, courierResponse)
    }
}
