/*
 * Holds the enlightenment view and the agreement repository the fragment fetches from. It adds
 * itself as an observer of the view's lifecycle, and the cast throws if the view is not a
 * LifecycleOwner.
 */
package com.valrizo.selrozo.account.enlightenment

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import account.enlightenment.EnlightenmentView
import app.di.service.AgreementRepository

class EnlightenmentInfoPresenter(internal val enlightenmentView: EnlightenmentView, internal val agreementRepository: AgreementRepository)
    : LifecycleObserver {

    init {
        (enlightenmentView as LifecycleOwner).lifecycle.addObserver(this)
    }
}
