/*
 * Drives the screen where a user continues checkout without signing in. In onViewCreated the
 * fragment registers on the event bus, sets up phone formatting, the focus hint, the continue
 * button and the agreement link, then attaches callback objects to each of the presenter's
 * LiveData streams. Finally it loads the current user through LoadingManager, and both the result
 * and any error go back to the presenter. The two bus subscribers close the screen when their
 * events arrive, and only while the view exists, because onDestroyView unregisters the fragment.
 */
package com.valrizo.selrozo.ui.continueCheckoutAnonymously

import android.os.Bundle
import android.view.View
import app.util.AppUtils
import app.util.setClickableSpan
import app.events.EmptyHolder
import app.network.LoadingManager
import app.checkout.callbacks.AgreementObserver
import app.checkout.callbacks.ContinueClickListener
import app.checkout.callbacks.DeliveryTypeObserver
import app.checkout.callbacks.ErrorMessageObserver
import app.checkout.callbacks.FocusChangeListener
import app.checkout.callbacks.InfoPageTitleLoader
import app.checkout.callbacks.OtpNavigationObserver
import app.checkout.callbacks.StreetsObserver
import app.checkout.callbacks.StringResourceObserver
import app.checkout.callbacks.ThrowableCallback
import app.checkout.callbacks.UserInfoCallback
import phone.format.PhoneNumberTextWatcher
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.valrizo.selrozo.R
import com.valrizo.selrozo.activity.HomeActivity
import com.valrizo.selrozo.ui.base.BaseActionBarFragment
import kotlinx.android.synthetic.main.fragment_continue_checkout_anonymously.*

class ContinueCheckoutAnonymouslyFragment : BaseActionBarFragment() {

    internal var lastEventTime: Long = 0
    // Must be assigned before onViewCreated, which reads its LiveData and repository; reading a
    // lateinit property before assignment throws UninitializedPropertyAccessException.
    lateinit var presenter: ContinueCheckoutAnonymouslyPresenter
    internal var cachedValues: ArrayList<String> = arrayListOf()

    override fun getLayoutId() = R.layout.fragment_continue_checkout_anonymously

    // The event payload is ignored, and the fragment simply removes itself; the cast throws if the
    // host activity is not a HomeActivity.
    @Subscribe(tags = [Tag("TAG_QUIT_ORDER_ADDITION_MODE")], thread = EventThread.MAIN_THREAD)
    fun quitAdditionMode(event: EmptyHolder) {
        (homeActivity as HomeActivity).removeFragment(this)
    }

    @Subscribe(tags = [Tag("TAG_LOGIN_OR_REGISTER_SUCCESSFULL")], thread = EventThread.MAIN_THREAD)
    fun loginSuccessful(eventHolder: EmptyHolder) {
        (homeActivity as HomeActivity).removeFragment(this)
    }

    // The span runs from index 0 to the title string's length, so only the leading title part is
    // tappable; with a 10-character title, indices 0 to 9 respond.
    private fun initAgreementTextClick() {
        agreementTextView.also { textView ->
            setClickableSpan(
                textView,
                0,
                getString(R.string.enlightenment_text_title).length,
                InfoPageTitleLoader(this)
            )
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        AppUtils.getBus().unregister(this)
    }

    companion object {
        /**
         * Takes the fragment as a parameter rather than using this. On focus, the expected phone
         * format is shown as the hint and the keyboard opens; on blur, the hint is cleared so it
         * does not stay behind a typed number.
         */
        fun updatePhoneHint(fragment: ContinueCheckoutAnonymouslyFragment, isFocused: Boolean) {
            if (isFocused) {
                fragment.phoneNumberEditText.hint =
                    fragment.getString(R.string.phone_number_format)
                AppUtils.showKeyboard(fragment.requireActivity())
            } else {
                fragment.phoneNumberEditText.hint = null
            }
        }
    }


    override
    fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This registration is paired with the unregister in onDestroyView. The two subscribers
        // above fire only while registered.
        AppUtils.getBus().register(this)

        showTitle(R.string.continue_checkout_anonymously_header_title)

        setNavigationIconRes(R.drawable.ic_chevron_left)

        // Reformats the number on each edit.
        phoneNumberEditText.addTextChangedListener(PhoneNumberTextWatcher())
        phoneNumberEditText.onFocusChangeListener = FocusChangeListener(this)

        continueButton.setOnClickListener(ContinueClickListener(this))

        initAgreementTextClick()


        // Bound to viewLifecycleOwner, so these observers detach when the view is destroyed, at
        // the same point the bus registration is dropped.
        presenter.deliveryInfo.observe(viewLifecycleOwner, DeliveryTypeObserver(this))
        presenter.streets.observe(viewLifecycleOwner, StreetsObserver(this))
        presenter.phoneNumberPair.observe(viewLifecycleOwner, AgreementObserver(this))
        presenter.registerResult.observe(viewLifecycleOwner, OtpNavigationObserver(this))
        presenter.error.observe(viewLifecycleOwner, ErrorMessageObserver(this))
        presenter.errorMessageRes.observe(viewLifecycleOwner, StringResourceObserver(this))


        // Loads the current user into the presenter; failures go to the presenter as well.
        LoadingManager.getInstance().subscribeSilentlyWithError(
            presenter.userRepositoryV2.getUser().toObservable(),
            UserInfoCallback(presenter),
            ThrowableCallback(presenter)
        )

    }
}
