/*
 * Wires the settings view to the callbacks of AccountSettingsPresenter. It registers itself as a
 * lifecycle observer of the view, so the view must also be a LifecycleOwner or the cast fails. A
 * loaded user goes to showUserInfo, and OTP results are handled by SettingsOtpCallback.
 */
package com.valrizo.selrozo.account.settings

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.valrizo.selrozo.data.model.response.User

import app.account.settings.flow.AccountSettingsPresenter
import app.account.settings.flow.SettingsOtpCallback
import app.account.settings.flow.SettingsView
import app.di.module.UserRepository
import app.di.service.AccountRepository

class SettingsPresenter constructor(
    val settingsView: SettingsView,
    userRepository: UserRepository,
    accountRepository: AccountRepository
) : AccountSettingsPresenter(userRepository, accountRepository), LifecycleObserver {
    init {
        (settingsView as LifecycleOwner).lifecycle.addObserver(this)

        userCallback = object : UserCallback {
            override fun onUser(user: User?) {
                settingsView.showUserInfo(user)
            }
        }
        otpCallback = SettingsOtpCallback(this)
        errorCallback = object : ErrorCallback {
            override fun onError(errorMessage: String?) {
                // A non-null message is shown as given; a null message falls back to the general
                // error.
                errorMessage?.let { settingsView.showErrorMessage(it) } ?: settingsView.showGeneralError()
            }

        }
    }

}
