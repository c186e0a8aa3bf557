/*
 * Holds the cheques view and the user service provider, which the fragment reads to fetch data.
 * Registers itself on the view's lifecycle, so the view must be a LifecycleOwner or the cast
 * throws.
 */
package com.valrizo.selrozo.account.cheques

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import account.cheques.RewardInfoView
import app.di.module.UserServiceProvider

class ChequesAndPointsPresenter(internal val chequesAndPointsView: RewardInfoView, internal val userRepository: UserServiceProvider) :
    LifecycleObserver {

    init {
        (chequesAndPointsView as LifecycleOwner).lifecycle.addObserver(this)
    }
}
