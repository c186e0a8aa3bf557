/*
 * Holds the FAQ list and error LiveData that FaqFragment observes, and attaches itself to that
 * fragment's lifecycle when it is constructed.
 */
package com.valrizo.selrozo.ui.faq

import androidx.lifecycle.MutableLiveData
import app.di.service.FaqRepository
import com.valrizo.selrozo.common.BasePresenter
import com.valrizo.selrozo.data.model.response.FaqInfo

class FaqPresenter constructor(val faqFragment: FaqFragment, val faqRepository: FaqRepository) : BasePresenter() {

    val faqs : MutableLiveData<List<FaqInfo>> = MutableLiveData()
    val errors : MutableLiveData<Throwable> = MutableLiveData()

    init {
        faqFragment.lifecycle.addObserver(this);
    }

}
