/*
 * Rebuilds the FAQ screen when the FAQ list changes: each emission sets a new FaqAdapter on the
 * fragment's RecyclerView, replacing whatever list it showed before.
 */
package app.faq.list

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.core.ResourceIds
import com.valrizo.selrozo.data.model.response.FaqInfo
import com.valrizo.selrozo.ui.faq.FaqFragment

class FaqListObserver<T>(private val fragment: FaqFragment) : Observer<T> {

    override fun onChanged(t: T) {
        val faqItems = t as List<FaqInfo>
        val recyclerView = fragment.findCachedViewById(ResourceIds.faqRecyclerView) as RecyclerView
        recyclerView.adapter = FaqAdapter(faqItems)
    }
}
