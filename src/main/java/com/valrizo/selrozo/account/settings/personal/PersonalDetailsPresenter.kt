/*
 * Connects the shared account-settings callbacks to the personal details view: loaded users go to
 * showUser, errors become a general error or a specific message, and OTP results go to
 * PersonalDetailsOtpListener. It also watches the fragment's lifecycle to clear its subscriptions
 * on stop.
 */
package com.valrizo.selrozo.account.settings.personal

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.account.settings.flow.AccountSettingsPresenter
import app.account.personal.details.PersonalDetailsOtpListener
import app.account.personal.details.PersonalDetailsView
import app.di.service.AccountRepository
import app.di.module.UserRepository
import com.valrizo.selrozo.data.model.response.User

class PersonalDetailsPresenter(val view: PersonalDetailsView,
                               userRepository: UserRepository, accountRepository: AccountRepository) :
        AccountSettingsPresenter(userRepository, accountRepository), LifecycleObserver {

    private val disposables = io.reactivex.disposables.CompositeDisposable()

    init {
        (view as PersonalDetailsFragment).lifecycle.addObserver(this)
        userCallback = object : AccountSettingsPresenter.UserCallback {
            override fun onUser(user: User?) {
                view.showUser(user)
            }
        }
        otpCallback = PersonalDetailsOtpListener(this)
        errorCallback = object : AccountSettingsPresenter.ErrorCallback {
            override fun onError(error: String?) {
                // A null error text falls back to the generic error display.
                if (error == null) {
                    view.showGeneralError()
                } else {
                    view.showErrorMessage(error)
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        // clear, unlike dispose, leaves the container usable for subscriptions added after the
        // next start.
        disposables.clear()
    }
}
