/*
 * Holds the shortfall dialog's live data and the user repository it fetches through, and starts
 * observing the dialog's lifecycle as soon as it is built.
 */
package com.valrizo.selrozo.ui.shortfall

import androidx.lifecycle.MutableLiveData
import com.valrizo.selrozo.common.BasePresenter
import app.di.module.UserRepository

class ShortfallInformationDialogPresenter(shortfallInformationDialogFragment: ShortfallInformationDialogFragment, val userRepositoryV2: UserRepository) : BasePresenter() {

    val messageLiveData = MutableLiveData<String>()
    val errorLiveData = MutableLiveData<Throwable>()

    init {
        // Registered on the fragment's lifecycle, not the view's, so it outlives view recreation.
        shortfallInformationDialogFragment.lifecycle.addObserver(this)
    }
}
