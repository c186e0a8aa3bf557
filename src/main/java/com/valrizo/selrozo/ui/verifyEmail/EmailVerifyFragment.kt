/*
 * Drives a screen for entering an emailed verification code. onCreate restores the request object
 * from the fragment arguments, and onViewCreated sets up the toolbar, the button and keyboard
 * listeners, and the presenter's message and error observers, then focuses the code field and
 * opens the keyboard. submitVerificationCode reads the typed code and passes it, together with the
 * request's email and claim id, to the presenter. While the fragment is started, it also listens
 * on the event bus for a login or registration success and then goes back.
 */
package com.valrizo.selrozo.ui.verifyEmail

import android.os.Bundle
import android.view.View

import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.valrizo.selrozo.R
import com.valrizo.selrozo.data.model.request.ZalvoLiaRequest
import com.valrizo.selrozo.ui.base.BaseActionBarFragment

import app.events.EmptyHolder
import emailverify.EmailVerifyBackClickListener
import emailverify.EmailVerifyEditorActionListener
import emailverify.EmailVerifyErrorObserver

import unnamed.ZalvoLiaObserver

import app.util.AppUtils

import javax.inject.Inject

class EmailVerifyFragment : BaseActionBarFragment() {
    @Inject
    lateinit var emailVerifyPresenter: EmailVerifyPresenter

    /**
     * Assigned only in onCreate and only when the "ARG_REQUEST" argument exists;
     * submitVerificationCode reads it, so without that argument submitting throws
     * UninitializedPropertyAccessException.
     */
    lateinit var zalvoLiaRequest: ZalvoLiaRequest

    override fun getLayoutId(): Int = R.layout.fragment_email_verify

    /**
     * Delivered on the main thread only while the fragment is registered between onStart and
     * onStop.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("TAG_LOGIN_OR_REGISTER_SUCCESSFULL")])
    fun loginSuccessful(holder: EmptyHolder?) {
        onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments: Bundle? = arguments
        // The presence check comes before the cast; a stored value of another type would make the
        // cast throw ClassCastException.
        if (arguments != null && arguments.get("ARG_REQUEST") != null) {
            zalvoLiaRequest = arguments.getSerializable("ARG_REQUEST") as ZalvoLiaRequest
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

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
        showTitle(R.string.label_text_reset_code)
        val btnVerify: MaterialButton = requireView().findViewById(R.id.btn_verify)
        btnVerify.setOnClickListener(EmailVerifyBackClickListener(this))
        val input: TextInputEditText = requireView().findViewById(R.id.tie_verification_code)
        input.setOnEditorActionListener(EmailVerifyEditorActionListener(this))
        // The same observer class serves both message streams and is built with 0 for the primary
        // stream and 1 for the secondary one.
        emailVerifyPresenter.primaryMessage.observe(viewLifecycleOwner, ZalvoLiaObserver(0, this))
        emailVerifyPresenter.secondaryMessage.observe(viewLifecycleOwner, ZalvoLiaObserver(1, this))
        emailVerifyPresenter.errorEvent.observe(viewLifecycleOwner, EmailVerifyErrorObserver(this))
        val editText: TextInputEditText = requireView().findViewById(R.id.tie_verification_code)
        // Focus is requested before the keyboard is shown so the keyboard opens for the code
        // field.
        editText.requestFocus()
        // Opens the soft keyboard for the code field.
        AppUtils.showKeyboard(requireActivity(), editText)
    }

    companion object {
        @JvmStatic
        fun submitVerificationCode(emailVerifyFragment: EmailVerifyFragment) {
            val cur: TextInputEditText = emailVerifyFragment.requireView().findViewById(R.id.tie_verification_code)
            // The field text is sent as typed, without trimming; an empty field is sent as an
            // empty string.
            val verificationCodeText: String = cur.text.toString()
            emailVerifyFragment.emailVerifyPresenter.verifyEmailCode(
                emailVerifyFragment.zalvoLiaRequest.email,
                emailVerifyFragment.zalvoLiaRequest.claimId,
                verificationCodeText
            )
        }
    }
}
