/*
 * Shows an overlay where the user changes their email address. When the view is created, it loads
 * the current user through the presenter. It also wires the submit button, the password field's
 * Done key and the verify-email panel either to EmailActionClickListener or to submitEmailChange.
 * submitEmailChange checks the input and then follows one of two paths based on
 * UpdateFlags.consentGiven: it either requests an OTP for the new address, or it sends the address
 * together with the password. Each result goes to a callback built around the presenter. When
 * consentGiven is set, the fragment listens on the bus between onStart and onStop for
 * phone-verified and email-verified events, which either store the updated user or close the
 * overlay.
 */
package com.valrizo.selrozo.account.settings.email

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import app.account.settings.email.ChangeEmailPresenter
import app.account.settings.email.EmailFailureCallback
import app.account.settings.email.EmailInfoCallback
import app.account.settings.email.EmailOtpCallback
import app.account.settings.email.OtpFailureCallback
import app.account.settings.email.UserLoadCallback
import app.account.settings.email.UserLoadFailureCallback
import app.core.ResourceIds
import app.events.EmptyHolder
import app.events.SectionHolder
import app.home.navigation.FilterState
import app.network.LoadingManager
import app.update.UpdateFlags
import app.util.AppUtils
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.valrizo.selrozo.R
import com.valrizo.selrozo.activity.HomeActivity
import com.valrizo.selrozo.common.BaseHomeFragment
import com.valrizo.selrozo.data.model.UpdateEmailRequest
import com.valrizo.selrozo.data.model.request.PhoneAuthRequest
import com.valrizo.selrozo.data.model.response.User
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject

class ChangeEmailFragment : BaseHomeFragment(), HasAndroidInjector {

    @Inject
    open lateinit var presenter: ChangeEmailPresenter

    @Inject
    open lateinit var androidInjector: DispatchingAndroidInjector<Any>

    /**
     * Returns the injected dispatcher so that child components of this fragment can be injected
     * through it.
     */
    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so presenter is set before onViewCreated reads its
        // repositories.
        AppUtils.inject(this)
        super.onAttach(context)
    }

    /**
     * Back closes the overlay instead of popping a fragment.
     */
    override fun onBackPressed() {
        closeOverlay()
    }

    /**
     * The title entry is built from viewPagerIndex and the update-email title and is marked
     * visible, unlike the OTP screen, which hides its entry.
     */
    override fun getHomeItem(): FilterState {
        return FilterState(viewPagerIndex, true,
            getString(R.string.update_my_email_title)).apply {
            visible = true
        }
    }

    override fun isOverlayMode(): Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        return inflater.inflate(R.layout.fragment_change_email, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When UpdateFlags.consentGiven is set, no password is asked for, because that path
        // sends only the new address and confirms it by OTP.
        requireView().findViewById<TextView>(ResourceIds.passwordTitleTextView).visibility = if(UpdateFlags.consentGiven) View.GONE else View.VISIBLE
        requireView().findViewById<EditText>(ResourceIds.passwordEditText).visibility = if(UpdateFlags.consentGiven) View.GONE else View.VISIBLE

        // Only IME_ACTION_DONE submits; any other action returns false so the keyboard's default
        // handling still runs.
        requireView().findViewById<EditText>(ResourceIds.passwordEditText).setOnEditorActionListener { textView, i, keyEvent ->
            if (i == EditorInfo.IME_ACTION_DONE) {
                submitEmailChange()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        // Selector 0 makes the listener call submitEmailChange; selector 1 on the verify panel
        // requests a verification mail for the current address.
        requireView().findViewById<AppCompatButton>(ResourceIds.updateEmailButton).setOnClickListener(EmailActionClickListener(0, this))

        requireView().findViewById<ConstraintLayout>(ResourceIds.cl_verify_email).setOnClickListener(EmailActionClickListener(1, this))

        // Fetches the current user each time the view is created; success goes to
        // EmailInfoCallback and failure to EmailFailureCallback, both holding the presenter.
        LoadingManager.getInstance().subscribe(presenter.userRepositoryV2.getUser().toObservable(),
            EmailInfoCallback(presenter), EmailFailureCallback(presenter))
    }

    override fun onStart() {
        super.onStart()
        // Bus registration happens only in the OTP flow, so phoneVerified and emailVerified are
        // not delivered when consentGiven is false.
        if (UpdateFlags.consentGiven) AppUtils.getBus().register(this)
    }

    override fun onStop() {
        super.onStop()
        if (UpdateFlags.consentGiven) AppUtils.getBus().unregister(this)
    }

    @Subscribe(tags = [Tag("TAG_PHONE_VERIFIED")], thread = EventThread.MAIN_THREAD)
    open fun phoneVerified(phoneVerified: SectionHolder) {
        // Reads the user held by HomeActivity and finishes through onEmailUpdated; nothing happens
        // when delegate is null.
        delegate?.let { onEmailUpdated((it as HomeActivity).user) }
    }

    @Subscribe(tags = [Tag("TAG_EMAIL_VERIFY_SUCCESSFUL")], thread = EventThread.MAIN_THREAD)
    open fun emailVerified(emailVerified: EmptyHolder) {
        closeOverlay()
    }

    open fun submitEmailChange() {
        AppUtils.hideKeyboard(activity)
        val newEmail =
            requireView().findViewById<EditText>(ResourceIds.newEmailEditText).text.toString()
        val password =
            requireView().findViewById<EditText>(ResourceIds.passwordEditText).text.toString()
        var isValid = true

        // Both checks always run, so both fields can show errors at once, and because the email
        // check runs last, focus ends on the email field. Example: with consentGiven false, the
        // 5-character password "abc12" fails.
        if (!UpdateFlags.consentGiven && password.length < 6) {
            requireView().findViewById<EditText>(ResourceIds.passwordEditText).error = getString(R.string.error_message_invalid_password)
            requireView().findViewById<EditText>(ResourceIds.passwordEditText).requestFocus()
            isValid = false
        }

        if (!AppUtils.isValidEmail(newEmail)) {
            requireView().findViewById<EditText>(ResourceIds.newEmailEditText).error = getString(R.string.error_message_invalid_email)
            requireView().findViewById<EditText>(ResourceIds.newEmailEditText).requestFocus()
            isValid = false
        }

        if (isValid) {
            if (UpdateFlags.consentGiven) {
                // OTP flow: only the new address is sent, the code arrives by mail
                val request = PhoneAuthRequest()
                request.email = newEmail
                LoadingManager.getInstance().subscribe(presenter.accountRepository.accountService.sendOtpForEmail(request),
                    EmailOtpCallback(presenter), OtpFailureCallback(presenter))
            } else {
                // Password flow: the address and the password go in one request, and the response
                // is handled by UserLoadCallback or UserLoadFailureCallback.
                val request = UpdateEmailRequest()
                request.email = newEmail
                request.password = password
                LoadingManager.getInstance().subscribe(presenter.userRepository.userService.updateEmail(request),
                    UserLoadCallback(presenter), UserLoadFailureCallback(presenter))
            }
        }
    }

    /**
     * Stores the user on HomeActivity, closes the overlay and then posts
     * TAG_EMAIL_UPDATE_SUCCESSFUL on the bus; delegate must be a HomeActivity, or the cast throws.
     */
    open fun onEmailUpdated(user: User?) {
        (delegate as HomeActivity).setUser(user)
        closeOverlay()
        AppUtils.getBus().post("TAG_EMAIL_UPDATE_SUCCESSFUL", EmptyHolder())
    }

}
