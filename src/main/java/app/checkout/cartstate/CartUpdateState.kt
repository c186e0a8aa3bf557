/*
 * Exception carrying updated cart info, an error detail and a mutable flag to force cart
 * navigation.
 */
package app.checkout.cartstate

import com.valrizo.selrozo.data.model.response.cart.CartInfo

class CartUpdateState(
        @JvmField val cartInfo: CartInfo,
        val errorDetail: String,
        @JvmField var forceNavigateToCart: Boolean = false
) : IllegalStateException()
