/*
 * Shared base for OTP entry screens. It supplies the layout, title and back icon, shows the masked
 * phone number, opens the keyboard on the code field and starts the expiry countdown through its
 * presenter. Subclasses must set the phone number, claim id, masked number and expirationInSeconds
 * before onViewCreated runs, because this class reads them there.
 */
package com.valrizo.selrozo.ui.otp

import android.os.Bundle
import android.view.View
import app.di.otp.BaseOtpTimeTextObserver
import app.di.otp.BaseOtpTimerVisibilityObserver
import app.util.AppUtils
import com.valrizo.selrozo.R
import com.valrizo.selrozo.ui.base.BaseActionBarFragment
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_base_otp.*

abstract class BaseOtpFragment : BaseActionBarFragment() {

    @Inject
    lateinit var baseOtpFragmentPresenter: BaseOtpFragmentPresenter

    // Zero unless a subclass sets it before onViewCreated.
    var expirationInSeconds = 0
    private lateinit var phoneNumber: String
    private lateinit var phoneNumberClaimId: String
    // Reading it in onViewCreated throws if setMaskedPhoneNumber was never called.
    private lateinit var maskedPhoneNumber: String

    override fun getLayoutId(): Int {
        return R.layout.fragment_base_otp
    }

    fun getPhoneNumber(): String = phoneNumber

    fun getPhoneNumberClaimId(): String = phoneNumberClaimId

    fun setMaskedPhoneNumber(maskedPhoneNumber: String) {
        this.maskedPhoneNumber = maskedPhoneNumber
    }

    fun setPhoneNumber(phoneNumber: String) {
        this.phoneNumber = phoneNumber
    }

    fun setPhoneNumberClaimId(phoneNumberClaimId: String) {
        this.phoneNumberClaimId = phoneNumberClaimId
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        showTitle(R.string.screen_otp)
        setNavigationIconRes(R.drawable.ic_chevron_left)

        baseOtpFragmentPresenter.apply {
            remainingTimeText.observe(viewLifecycleOwner, BaseOtpTimeTextObserver(this@BaseOtpFragment))
            isTimerRunning.observe(viewLifecycleOwner, BaseOtpTimerVisibilityObserver(this@BaseOtpFragment))
            // Every onViewCreated starts a fresh countdown from expirationInSeconds.
            startCountdown(expirationInSeconds)
        }

        val phoneNumberTextView = tv_phone_number
        phoneNumberTextView.text = maskedPhoneNumber

        val edit = otpNumberTextInputEditText
        AppUtils.showKeyboard(requireActivity(), edit)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
