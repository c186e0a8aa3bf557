/*
 * Each new instance is a CartInfo with its own line, preset to the MARKET store portfolio.
 */
package app.cart.model

import com.valrizo.selrozo.data.model.response.cart.CartInfo
import com.valrizo.selrozo.data.model.response.cart.Line

class MarketCartInfo : CartInfo() {
    init {
        line = Line().apply {
            storePortfolio = Line.StorePortfolio.MARKET
        }
    }
}
