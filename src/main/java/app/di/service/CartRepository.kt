/*
 * Bundles a CartService with a CartStockInterceptor and an ErrorCodeInterceptor. The no-argument
 * constructor builds all three itself, and the other constructor takes them from the caller so
 * each can be replaced. getInstance creates one shared instance on first use and reuses it after
 * that.
 */
package app.di.service

import app.data.interceptor.CartStockInterceptor
import app.data.interceptor.ErrorCodeInterceptor
import app.network.ServiceFactory
import com.valrizo.selrozo.data.api.CartService

class CartRepository {
    lateinit var cartService: CartService
    /**
     * No method of this class applies either interceptor; both are only held in fields that other
     * code can read.
     */
    lateinit var unAvailableItemsErrorHandler: CartStockInterceptor
    lateinit var cartErrorHandler: ErrorCodeInterceptor

    constructor() {
        cartService = ServiceFactory.createService(CartService::class.java)
        unAvailableItemsErrorHandler = CartStockInterceptor()
        cartErrorHandler = ErrorCodeInterceptor()
    }

    constructor(
        cartService: CartService,
        unAvailableItemsErrorHandler: CartStockInterceptor,
        cartErrorHandler: ErrorCodeInterceptor
    ) {
        this.cartService = cartService
        this.unAvailableItemsErrorHandler = unAvailableItemsErrorHandler
        this.cartErrorHandler = cartErrorHandler
    }

    companion object {
        @JvmField var instance: CartRepository? = null

        @JvmStatic
        fun getInstance(): CartRepository {
            if (instance == null)
                instance = CartRepository()
            return instance!!
        }
    }
}
