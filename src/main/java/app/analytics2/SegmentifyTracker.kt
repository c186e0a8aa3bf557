/*
 * Reports screen views, product clicks and basket contents to Segmentify through
 * SegmentifyManager. newModel builds each request object by reflection and stamps it with Turkish
 * language and lira currency. trackCart and trackPageView fill that object and send it only when
 * construction succeeded. Basket views register BasketRecommendationCallback, which posts the
 * returned recommendations on the app bus, while page-view results are discarded.
 */
package app.analytics2

import com.valrizo.selrozo.data.model.response.cart.CartInfo
import com.segmentify.segmentifyandroidsdk.SegmentifyManager
import com.segmentify.segmentifyandroidsdk.model.CheckoutModel
import com.segmentify.segmentifyandroidsdk.model.PageModel
import com.segmentify.segmentifyandroidsdk.model.ProductModel
import com.segmentify.segmentifyandroidsdk.model.RecommendationModel
import com.segmentify.segmentifyandroidsdk.model.SegmentifyObject
import com.segmentify.segmentifyandroidsdk.utils.SegmentifyCallback
import app.events.RecommendedProductForCartEvent
import app.util.AppUtils
import java.text.SimpleDateFormat
import java.util.Locale

class SegmentifyTracker() {

    val baseUrl: String = "shop.example/"

    var subCategory: String = ""

    var screenName: String = ""

    val dateFormat = SimpleDateFormat("dd.MM.yyyy", Locale("tr", "TR"))

    /**
     * Creates the model through its no-argument constructor; any reflection failure is printed and
     * yields null, which callers treat as a signal to send nothing.
     */
    fun <T : SegmentifyObject> newModel(instance: Class<T>) : T? {
        val model = try {
            instance.newInstance()
        }catch (e: Exception) {
            e.printStackTrace()
            null
        }
        model?.setLang("TR")
        model?.setCurrency("TRY")
        return model
    }

    fun trackProductClick(productId: String) {
        SegmentifyManager.sendClickView("SEGMENTIFY_INSTANCE_ID", productId)
    }


    /**
     * A null cart still sends a basket view, but with no product list or total set on the model.
     */
    fun trackCart(cart: CartInfo?) {
        val checkoutModel = newModel(CheckoutModel::class.java)
        cart?.let {
            val products = ArrayList<ProductModel>()

            cart.itemInfos.forEach {

                ProductModel().apply {
                    this.price = AppUtils.toDouble(it.singleShownPrice)
                    this.productId = it.item.productId.toLong().toString()
                    // Prefer the shown amount; fall back to the item amount
                    this.quantity = it.item.amount.toDouble().run {
                        // Inside run, this is the item amount as a Double, which the elvis
                        // operator returns when shownAmount fails to parse; for example, "2" gives
                        // 2.0.
                        it.shownAmount.toDoubleOrNull() ?: this
                    }
                }.also {
                    products.add(it)
                }
            }
            checkoutModel?.setProductList(products)

            checkoutModel?.totalPrice = AppUtils.toDouble(it.totalPrice)

        }
        checkoutModel?.let { SegmentifyManager.sendViewBasket(checkoutModel, BasketRecommendationCallback()) }
    }

    fun trackPageView(screenClass: String, subCat: String?) {
        val pageModel: PageModel? = newModel(PageModel::class.java)
        // Known screen classes map to Segmentify page categories: "CartFragment" becomes "Basket
        // Page", while an unlisted name such as "AccountFragment" is sent unchanged.
        pageModel?.setCategory(
            when (screenClass) {
                "Home" -> "Home Page"
                "HomeFragment" -> "Home Page"
                "CartFragment" -> "Basket Page"
                "CheckoutPaymentFragment" -> "Checkout Page"
                "ProductDetailFragment" -> "Product Page"
                "SearchFragment" -> "Search Page"
                else -> screenClass
            }
        )
        pageModel?.setSubCategory(subCat)
        pageModel?.let { SegmentifyManager.sendPageView(pageModel, PageViewCallback()) }
    }

    class PageViewCallback : SegmentifyCallback<ArrayList<RecommendationModel>> {
        override fun onDataLoaded(data: ArrayList<RecommendationModel>) {
        }
    }

    class BasketRecommendationCallback : SegmentifyCallback<ArrayList<RecommendationModel>> {
        override fun onDataLoaded(data: ArrayList<RecommendationModel>) {
            // Wraps the recommendations in RecommendedProductForCartEvent and posts it on the app
            // bus under a fixed tag.
            AppUtils.getBus().post("TAG_RECOMMENDED_PRODUCT_FOR_CART_RECEIVED", RecommendedProductForCartEvent(data))
        }
    }
}
