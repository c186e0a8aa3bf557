/*
 * Offers two ways forward: the verify and call-center buttons share CannotLoginClickListener and
 * are told apart by index 0 and 1. Presenter errors and OTP responses reach the screen through
 * observers bound to the view lifecycle. While started, the fragment listens on the bus and leaves
 * once login or registration succeeds.
 */
package com.valrizo.selrozo.ui.cannotlogin

import android.os.Bundle
import android.view.View

import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.valrizo.selrozo.R
import com.valrizo.selrozo.ui.base.BaseActionBarFragment

import app.cannotlogin.ui.CannotLoginErrorObserver
import app.cannotlogin.ui.CannotLoginOtpObserver
import app.events.EmptyHolder
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_cannot_login_new.*
import app.util.AppUtils

import unnamed.CannotLoginClickListener

class CannotLoginFragment : BaseActionBarFragment() {

    /**
     * Its constructor adds the presenter as an observer of this fragment's lifecycle.
     */
    @Inject
    lateinit var cannotLoginPresenter: CannotLoginPresenter

    /**
     * Delivered on the main thread only while registered between onStart and onStop, and it leaves
     * this screen through onBackPressed.
     */
    @Subscribe(tags = [Tag("TAG_LOGIN_OR_REGISTER_SUCCESSFULL")], thread = EventThread.MAIN_THREAD)
    fun loginSuccessful(event: EmptyHolder) {
        onBackPressed()
    }

    override fun getLayoutId() = R.layout.fragment_cannot_login_new

    override fun onStart() {
        super.onStart()
        AppUtils.getBus().register(this)
    }

    override fun onStop() {
        super.onStop()
        AppUtils.getBus().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setNavigationIconRes(R.drawable.ic_chevron_left)
        showTitle(R.string.screen_cannot_login)
        verifyButton.setOnClickListener(CannotLoginClickListener(0, this))
        callCenterButton.setOnClickListener(CannotLoginClickListener(1, this))

        cannotLoginPresenter.errorLiveData.observe(viewLifecycleOwner, CannotLoginErrorObserver(this))
        cannotLoginPresenter.otpLiveData.observe(viewLifecycleOwner, CannotLoginOtpObserver(this))
    }

}
