/*
 * Turns a failed response whose data is a cart with unavailable or shortfall items into a thrown
 * CartUpdateState that carries that cart and the error detail. Null item lists count as empty, and
 * every other response is returned unchanged.
 */
package app.data.interceptor

import app.network.ResponseInterceptor
import app.checkout.cartstate.CartUpdateState
import com.valrizo.selrozo.data.AppResponse
import com.valrizo.selrozo.data.model.response.cart.CartInfo

class CartStockInterceptor : ResponseInterceptor {

    override fun <T> intercept(response: AppResponse<T>): AppResponse<T> {
        if (!response.successful) {
            val info = response.data as? CartInfo

            if (info != null &&
                    ((info.unavailableItems?.isNotEmpty() == true || info.shortfallItems?.isNotEmpty() == true))) {
                throw CartUpdateState(info, response.errorDetail)
            }
        }
        return response
    }

}
