/*
 * Loads the current user for the account screen and passes the outcome to its AccountView. Every
 * fetch shows loading, and both success and failure end in showUserInfo. On failure it gets null,
 * which the view draws as logged out. The presenter also exposes its repositories and disposables
 * to the view, which uses them to load points itself.
 */
package com.valrizo.selrozo.account

import androidx.lifecycle.LifecycleOwner
import app.di.module.UserRepository
import app.di.module.UserServiceProvider
import app.di.module.session.LogoutUseCase
import app.di.service.AccountRepository
import app.network.ErrorCallback
import app.network.LoadingManager
import app.network.SuccessCallback
import account.ui.AccountView
import com.valrizo.selrozo.common.BasePresenter
import com.valrizo.selrozo.data.user.model.UserInfo
import app.checkout.discountbonus.observers.ErrorLogger

class AccountPresenter(
    view: AccountView,
    userRepositoryV2: UserRepository,
    userRepository: UserServiceProvider,
    accountRepository: AccountRepository,
    logoutUseCase: LogoutUseCase
) : BasePresenter() {

    val accountView: AccountView
    val userRepositoryV2: UserRepository
    val userRepository: UserServiceProvider
    val accountRepository: AccountRepository
    val logoutUseCase: LogoutUseCase

    fun fetchUserInfo() {
        // getUser is turned into an Observable so that LoadingManager can show loading and route
        // errors.
        LoadingManager.getInstance().subscribeWithLoadingAndError(userRepositoryV2.getUser().toObservable(), object : SuccessCallback<UserInfo> {
            override fun onSuccess(response: UserInfo) {
                accountView!!.showUserInfo(response)
            }
        }, object : ErrorCallback {
            override fun onError(throwable: Throwable) {
                ErrorLogger.onError(throwable)
                // The error is logged and then null is shown, so the screen always leaves its
                // loading state.
                accountView!!.showUserInfo(null)
            }
        })
    }

    init {
        accountView = view
        this.userRepositoryV2 = userRepositoryV2
        this.userRepository = userRepository
        this.accountRepository = accountRepository
        this.logoutUseCase = logoutUseCase
        (view as LifecycleOwner).lifecycle.addObserver(this)
    }
}
