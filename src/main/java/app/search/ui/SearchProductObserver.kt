/*
 * Handles a product found by search, such as a barcode lookup, by saving its name as a search
 * query and opening its detail screen.
 */
package app.search.ui

import androidx.lifecycle.Observer
import com.valrizo.selrozo.activity.HomeActivity
import com.valrizo.selrozo.data.model.ProductModel
import com.valrizo.selrozo.ui.productdetail.ProductDetailFragment
import com.valrizo.selrozo.ui.search.SearchFragment
import app.analytics2.FavoriteManager

class SearchProductObserver<T> constructor(private val fragment: SearchFragment) : Observer<T?> {

    override fun onChanged(o: T?) {
        val product = o as ProductModel?
        val name = product!!.name
        // A product without a name still opens its detail screen; only the history save is
        // skipped.
        if (name != null) {
            fragment.saveSearchQuery(name)
        }
        val homeDelegate = fragment.delegate
        // The detail screen receives the product's current favorite state from FavoriteManager and
        // the labels "search" and "barcode".
        val detailFragment = ProductDetailFragment.newInstanceForProduct(product, FavoriteManager.getInstance().isFavorite(product.id), true, "search", "barcode")
        (homeDelegate as HomeActivity).showFragment(detailFragment)
    }
}
