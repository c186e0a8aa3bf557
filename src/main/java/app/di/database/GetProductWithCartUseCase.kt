/*
 * Loads a product by barcode and the current cart info, then merges them into one ProductModel
 * that carries cart data. execute adds the repository's error handler to the product request,
 * starts the cart use case, and zips the two Singles through ProductCartZipper. The result arrives
 * only after both requests succeed.
 */
package app.di.database

import app.cart.CartInfoUseCase
import app.di.service.ProductRepository
import app.util.handleErrors
import app.util.withErrorHandler
import app.network.SingleUseCase
import com.valrizo.selrozo.data.model.ProductModel
import com.valrizo.selrozo.data.model.converter.ProductConverter
import com.valrizo.selrozo.data.model.response.cart.CartInfo
import com.valrizo.selrozo.data.model.response.product.StoreProductInfo
import io.reactivex.Single
import io.reactivex.functions.BiFunction

class GetProductWithCartUseCase(
    val productRepository: ProductRepository,
    val getCartUseCase: CartInfoUseCase
) : SingleUseCase<GetProductWithCartUseCase.Params, ProductModel?>() {

    override fun execute(params: Params?): Single<ProductModel?> {
        // Null params fail at once with IllegalArgumentException, before any request is built.
        requireNotNull(params) { "Params can't be null!" }
        val productRx = productRepository.productService.getProductByBarcode(params.code)
            .withErrorHandler(productRepository.errorHandler)
            .handleErrors()
        val cartRx = getCartUseCase.execute(CartInfoUseCase.Params(false))

        // Zip waits for both sources. If either one errors, the combined Single errors and the
        // zipper never runs.
        return Single.zip(productRx, cartRx, ProductCartZipper)

    }

    object ProductCartZipper : BiFunction<StoreProductInfo, CartInfo, ProductModel> {
        override fun apply(productResponse: StoreProductInfo, cartResponse: CartInfo): ProductModel {
            return ProductConverter.convertToProductModelWithCartInfo(productResponse, cartResponse)
        }
    }


    data class Params(
        val code: String?
    )
}
