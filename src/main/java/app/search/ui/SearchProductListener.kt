/*
 * Success callback that casts the result to a ProductModel and publishes it in the presenter's
 * productLiveData.
 */
package app.search.ui

import com.valrizo.selrozo.data.model.ProductModel
import com.valrizo.selrozo.ui.search.SearchPresenter
import app.network.SuccessCallback

class SearchProductListener<T> constructor(private val presenter: SearchPresenter) : SuccessCallback<T?> {

    override fun onSuccess(o: T?) {
        presenter.productLiveData.value = o as ProductModel?
    }
}
