/*
 * Shows the phone-number reset screen and, as soon as its view is created, sends the e-mail, code,
 * claim id and token from the ZalvoLiaRequest in its arguments to the user service's
 * verifyResetPasswordMail. The request is stored on the presenter and copied into an
 * EmailVerifyRequest, and the presenter's LoadingManager handles the call's loading and errors. A
 * failure is posted to the presenter's errorData, which the fragment observes alongside
 * messageData and otpResponseData; the verify button and those observers each receive this
 * fragment.
 */
package com.valrizo.selrozo.ui.zalvolia

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import app.zalvolia.ui.ResetPhoneClickListener
import app.zalvolia.ui.ResetPhoneErrorObserver
import app.zalvolia.ui.ResetPhoneMessageObserver
import app.zalvolia.ui.ResetPhoneOtpObserver
import app.util.AppUtils
import com.valrizo.selrozo.R
import com.valrizo.selrozo.data.model.EmailVerifyRequest
import com.valrizo.selrozo.data.model.request.ZalvoLiaRequest
import com.valrizo.selrozo.ui.base.BaseActionBarFragment
import kotlinx.android.synthetic.main.fragment_update_phone_number.*
import phone.format.PhoneNumberTextWatcher

class ZalvoLiaFragment : BaseActionBarFragment() {

    lateinit var zalvoLiaFragmentPresenter: ZalvoLiaFragmentPresenter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setNavigationIconRes(R.drawable.ic_chevron_left)
        showTitle(R.string.screen_reset_phone_number)

        // requireArguments and the cast throw if the fragment was not built through newInstance or
        // the argument is missing; this assignment runs before anything reads zalvoLiaRequest.
        zalvoLiaFragmentPresenter.zalvoLiaRequest =
            requireArguments().getSerializable(ARG_RESET_PHONE_NUMBER_REQUEST) as ZalvoLiaRequest

        // This call runs on every view creation, including when the view is rebuilt. The
        // Completable is turned into a one-item Observable of true so it fits
        // subscribeWithLoadingAndError, and the success callback does nothing here.
        zalvoLiaFragmentPresenter.requestResponseHandler.subscribeWithLoadingAndError(
            AppUtils.toCompletable(zalvoLiaFragmentPresenter.userRepositoryV2.userRemoteDataSource.userService.verifyResetPasswordMail(
                EmailVerifyRequest().let {
                    it.email = zalvoLiaFragmentPresenter.zalvoLiaRequest.email
                    it.code = zalvoLiaFragmentPresenter.zalvoLiaRequest.code
                    it.emailClaimId = zalvoLiaFragmentPresenter.zalvoLiaRequest.claimId
                    it.emailClaimToken = zalvoLiaFragmentPresenter.zalvoLiaRequest.token
                    it
                }))
                .toSingleDefault(true)
                .toObservable(),
            {
            },
            {

                // postValue hands the error to the main thread. Because LiveData keeps its latest
                // value, the observer added below still receives an error posted before it was
                // registered.
                zalvoLiaFragmentPresenter.errorData.postValue(it)
            })

        phoneNumberEditText.addTextChangedListener(PhoneNumberTextWatcher())

        verifyButton.setOnClickListener(ResetPhoneClickListener(this))

        zalvoLiaFragmentPresenter.errorData.observe(
            viewLifecycleOwner,
            ResetPhoneErrorObserver(this)
        )

        zalvoLiaFragmentPresenter.messageData.observe(
            viewLifecycleOwner,
            ResetPhoneMessageObserver(this)
        )

        zalvoLiaFragmentPresenter.otpResponseData.observe(
            viewLifecycleOwner,
            ResetPhoneOtpObserver(this)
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

    override fun getLayoutId(): Int = R.layout.fragment_update_phone_number

    companion object {

        private const val ARG_RESET_PHONE_NUMBER_REQUEST = "ARG_RESET_PHONE_NUMBER_REQUEST"

        @JvmStatic
        fun newInstance(zalvoLiaRequest: ZalvoLiaRequest): ZalvoLiaFragment {
            val fragment = ZalvoLiaFragment()
            val args = Bundle()
            // The key must match the one read in onViewCreated; the request is stored as a
            // Serializable.
            args.putSerializable(ARG_RESET_PHONE_NUMBER_REQUEST, zalvoLiaRequest)
            fragment.arguments = args
            return fragment
        }
    }
}
