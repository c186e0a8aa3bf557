/*
 * Shows the FAQ screen. It sets the title and the back icon, observes the presenter's faqs, and
 * then fetches the FAQ list through the presenter's repository service with loading and error
 * handling. presenter must be assigned before onViewCreated runs.
 */
package com.valrizo.selrozo.ui.faq

import android.os.Bundle
import android.view.View
import app.faq.list.FaqErrorCallback
import app.faq.list.FaqListCallback
import app.faq.list.FaqListObserver
import app.network.LoadingManager
import com.valrizo.selrozo.R
import com.valrizo.selrozo.ui.base.BaseActionBarFragment
import io.reactivex.rxkotlin.addTo
import app.util.AppUtils

class FaqFragment : BaseActionBarFragment() {
    lateinit var presenter: FaqPresenter

    override fun getLayoutId(): Int {
        return R.layout.fragment_faq;
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showTitle(R.string.faq_title_text)
        setNavigationIconRes(R.drawable.ic_chevron_left)
        // The observer is attached before the fetch starts, and it uses the view's lifecycle, so
        // list updates stop once the view is destroyed.
        presenter.faqs.observe(viewLifecycleOwner, FaqListObserver(this))
        LoadingManager.getInstance()
                .subscribeWithLoadingAndError(AppUtils.applySchedulers(presenter.faqRepository.faqService.otpLoginFaqs).toObservable(),
                        FaqListCallback(presenter),
                        FaqErrorCallback(presenter)).addTo(presenter.disposables);
    }

}
