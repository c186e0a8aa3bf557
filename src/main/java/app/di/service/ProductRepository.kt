/*
 * Gives access to product search by shopping list through ProductService and keeps a
 * Code92003ErrorHandler alongside it. getByShoppingList forwards its arguments and returns the
 * service's Observable unchanged. No scheduler or handler is applied in this class. The
 * dependencies come from ServiceFactory and a fresh handler, or from the second constructor.
 * getInstance creates one shared instance on first use and reuses it after that.
 */
package app.di.service

import app.di.database.Code92003ErrorHandler
import app.network.ServiceFactory
import com.valrizo.selrozo.data.AppResponse
import com.valrizo.selrozo.data.api.ProductService
import com.valrizo.selrozo.data.model.response.product.ProductSearchInfo
import io.reactivex.Observable

class ProductRepository {
    lateinit var productService: ProductService
    lateinit var errorHandler: Code92003ErrorHandler

    constructor() {
        productService = ServiceFactory.createService(ProductService::class.java)
        errorHandler = Code92003ErrorHandler()
    }

    constructor(
        productService: ProductService,
        errorHandler: Code92003ErrorHandler
    ) {
        this.productService = productService
        this.errorHandler = errorHandler
    }

    fun getByShoppingList(
        shoppingListId: Long?, storeId: Long?,
        page: Int?,
        aggregations: HashMap<String, String>?,
        sortOrder: String?
    ): Observable<AppResponse<ProductSearchInfo>> {
        // A null aggregations map becomes an empty HashMap, so the service always receives a map.
        // The other nullable arguments pass through as given.
        val aggs = aggregations ?: HashMap()
        // Returned without AppUtils.applySchedulers, so callers receive the AppResponse itself.
        return productService!!.getByShoppingListId(shoppingListId, storeId, page, aggs, sortOrder)
    }

    companion object {
        @JvmField var instance: ProductRepository? = null

        @JvmStatic
        fun getInstance(): ProductRepository {
            if (instance == null)
                instance = ProductRepository()
            return instance!!
        }
    }
}
