/*
 * One app-wide CartInfo instance whose line is preset to the MARKET store portfolio.
 */
package app.cart.model

import com.valrizo.selrozo.data.model.response.cart.CartInfo
import com.valrizo.selrozo.data.model.response.cart.Line

object DefaultMarketCartInfo : CartInfo() {
    init {
        line = Line().apply {
            storePortfolio = Line.StorePortfolio.MARKET
        }
    }
}
