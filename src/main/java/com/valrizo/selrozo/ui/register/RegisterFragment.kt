/*
 * Builds the sign-up screen: onViewCreated wires the toolbar, phone field, buttons and
 * agreement-text links, and connects RegisterPresenter's three LiveData streams to observer
 * classes that each receive this fragment. The presenter must be assigned before the view is
 * created, because it is read at once. The fragment is registered on the app-wide event bus from
 * view creation until onDestroy, so a bus event tagged as a login or registration success closes
 * the screen through onBackPressed. Each clickable span's offsets are computed from the same
 * string resources, joined by single spaces, that the agreement texts are built from.
 */
package com.valrizo.selrozo.ui.register

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import app.events.EmptyHolder
import app.register.AgreementDialogObserver
import app.register.EnlightenmentInfoAction
import app.register.ExplicitConsentAction
import app.register.FaqMenuListener
import app.register.KvkMembershipAction
import app.register.PrivacyTermsAction
import app.register.RegisterErrorObserver
import app.register.RegisterOtpNavigator
import app.ui.listeners.MenuItemClickListener
import app.util.setClickableSpan
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.valrizo.selrozo.R
import com.valrizo.selrozo.ui.base.BaseActionBarFragment
import kotlinx.android.synthetic.main.fragment_register.*
import phone.format.PhoneNumberTextWatcher
import unnamed.RegisterClickListener
import app.util.AppUtils

class RegisterFragment : BaseActionBarFragment() {
    @JvmField var openedFromLogin: Boolean = false
    lateinit var presenter: RegisterPresenter

    /**
     * The bus calls this on the main thread for events with this tag, but only while the fragment
     * is registered; the payload is ignored.
     */
    @Subscribe(tags = [Tag("TAG_LOGIN_OR_REGISTER_SUCCESSFULL")], thread = EventThread.MAIN_THREAD)
    fun loginSuccessful(event: EmptyHolder) {
        onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This pairs with the register call in onViewCreated, so the fragment stops receiving bus
        // events once it is destroyed.
        AppUtils.getBus().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        showTitle(R.string.register_fragment_title)
        toolbar.inflateMenu(R.menu.login_menu)

        AppUtils.getBus().register(this)

        presenter.pairData.observe(
            viewLifecycleOwner,
            AgreementDialogObserver(this)
        )

        presenter.otpResponseData.observe(
            viewLifecycleOwner,
            RegisterOtpNavigator(this)
        )

        presenter.errorData.observe(
            viewLifecycleOwner,
            RegisterErrorObserver(this)
        )

        phoneNumberEditText.addTextChangedListener(PhoneNumberTextWatcher())

        // The integer is the only thing that tells this listener apart from the login link's
        // listener below; both listeners receive this fragment.
        registerButton.setOnClickListener(RegisterClickListener(0, this))

        tv_login_button.setOnClickListener(RegisterClickListener(1, this))

        toolbar.setOnMenuItemClickListener(
            MenuItemClickListener(
                FaqMenuListener(this)
            )
        )
        setNavigationIconRes(R.drawable.ic_chevron_left)
        // The span runs from 0 to the title string's length, so it lines up only if the view's
        // text begins with that title.
        setClickableSpan(
            toolbar = kvkkAgreementTextView,
            start = 0,
            end = getString(R.string.register_fragment_enlightenment_text_title).length,
            clickableSpan = EnlightenmentInfoAction(this)
        )
        privacyAgreementTextView.text =
            StringBuilder()
                .append(getString(R.string.permission_privacy_terms_1)).append(" ")
                .append(getString(R.string.permission_privacy_terms_2)).append(" ")
                .append(getString(R.string.permission_privacy_terms_3)).append(" ")
                .append(getString(R.string.permission_privacy_terms_4)).toString()

        // This covers only the first part: with parts a, b, c and d joined by spaces, the span is
        // [0, a.length).
        setClickableSpan(
            toolbar = privacyAgreementTextView,
            start = 0,
            end = getString(R.string.permission_privacy_terms_1).length,
            clickableSpan = PrivacyTermsAction(this)
        )


        // The start skips the first two parts and their spaces, and the end adds the third part,
        // so the span covers exactly the third part; for example, lengths 5, 3 and 4 give a start
        // of 5+1+3+1 = 10 and an end of 14.
        setClickableSpan(
            toolbar = privacyAgreementTextView,
            start = StringBuilder()
                .append(getString(R.string.permission_privacy_terms_1)).append(" ")
                .append(getString(R.string.permission_privacy_terms_2)).append(" ").toString().length,
            end = "${getString(R.string.permission_privacy_terms_1)} ${getString(R.string.permission_privacy_terms_2)} ${getString(R.string.permission_privacy_terms_3)}".length,
            clickableSpan = ExplicitConsentAction(this)
        )


        communicationAgreementTextView.text =
            StringBuilder()
                .append(getString(R.string.permission_communication_1)).append(" ")
                .append(getString(R.string.permission_communication_2)).append(" ")
                .append(getString(R.string.permission_communication_3)).toString()

        // This covers only the middle part: if the first part has 6 characters and the second has
        // 4, the span is [7, 11).
        setClickableSpan(
            toolbar = communicationAgreementTextView,
            start = StringBuilder()
                .append(getString(R.string.permission_communication_1)).append(" ").toString().length,
            end = "${getString(R.string.permission_communication_1)} ${getString(R.string.permission_communication_2)}".length,
            clickableSpan = KvkMembershipAction(this)
        )

        // Stretch the phone prefix to the field's height and centre its text
        val prefixView: TextView =
            phoneNumberTextInputLayout.findViewById<AppCompatTextView>(R.id.textinput_prefix_text)
        prefixView.run {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            gravity = Gravity.CENTER
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_register

    companion object
}
