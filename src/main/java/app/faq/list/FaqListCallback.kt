/*
 * Publishes a loaded FAQ list on the presenter's faqs LiveData; at runtime the cast checks only
 * that the value is a List, not its element type.
 */
package app.faq.list

import app.network.SuccessCallback
import com.valrizo.selrozo.data.model.response.FaqInfo
import com.valrizo.selrozo.ui.faq.FaqPresenter

class FaqListCallback<T>(private val presenter: FaqPresenter) :
    SuccessCallback<T> {
    override fun onSuccess(t: T) {
        val faqInfoList = t as List<FaqInfo>

        presenter.faqs.value = faqInfoList
    }
}
