/*
 * Holds one cart line's store portfolio together with a boolean added flag.
 */
package app.cart.status

import com.valrizo.selrozo.data.model.response.cart.Line

data class CartStatusUpdate(
    @JvmField val added: Boolean,
    @JvmField val storePortfolio: Line.StorePortfolio
)
