package com.valrizo.selrozo.ui.login

import androidx.lifecycle.MutableLiveData
import com.valrizo.selrozo.common.BasePresenter
import app.di.module.UserServiceProvider

class LoginPresenter(loginFragment: LoginFragment, @JvmField val userRepository: UserServiceProvider) :
    BasePresenter() {

    val errorLiveData = MutableLiveData<Throwable>()
    /**
     * Holds a Triple until the view's observer handles it, then null.
     */
    val loginResultLiveData = MutableLiveData<Triple<String, Int, Int>?>()

    init {
        // addObserver requires BasePresenter to be a LifecycleObserver; this ties the presenter to
        // the fragment's whole lifecycle, not its view.
        loginFragment.lifecycle.addObserver(this)
    }
}
