/*
 * Shows a screen where the user enters a mailed code to verify their email. The fragment reads an
 * OtpResponse from its arguments, starts a countdown from its expireInSeconds shown as m:ss, and
 * passes confirm, keyboard, typing and resend events to listener objects. When a new code arrives,
 * showOtp restarts the expiry countdown, disables the resend link and starts a resend timer. Once
 * verification succeeds, a dialog is shown; dismissing it posts TAG_EMAIL_VERIFY_SUCCESSFUL and
 * removes this fragment. Both timers are cancelled in onDestroyView because their ticks write into
 * the view.
 */
package com.valrizo.selrozo.account.settings.email.emailotp

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import app.account.emailverify.otp.ChangeEmailOtpPresenter
import app.account.emailverify.otp.ChangeEmailOtpView
import app.account.emailverify.otp.OtpEditorActionListener
import app.account.emailverify.otp.OtpResendTimer
import app.account.emailverify.otp.OtpTextWatcher
import app.core.ResourceIds
import app.events.EmptyHolder
import app.home.navigation.FilterState
import app.update.UpdateFlags
import app.util.AppUtils
import com.valrizo.selrozo.R
import com.valrizo.selrozo.activity.HomeActivity
import com.valrizo.selrozo.common.BaseHomeFragment
import com.valrizo.selrozo.data.model.response.OtpResponse
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import java.util.Locale
import javax.inject.Inject
import unnamed.EmailOtpClickListener

class ChangeEmailOtpFragment : BaseHomeFragment(), ChangeEmailOtpView, HasAndroidInjector {

    @Inject
    open lateinit var presenter: ChangeEmailOtpPresenter

    @Inject
    open lateinit var androidInjector: DispatchingAndroidInjector<Any>

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    /**
     * Set from the arguments in onViewCreated and replaced by showOtp; startExpiryTimer reads it,
     * so it must be set before any timer starts.
     */
    open lateinit var otpResponse: OtpResponse

    /**
     * Kept as fields so that showOtp and onDestroyView can cancel the running timers.
     */
    open var expiryTimer: CountDownTimer? = null

    open var retryTimer: CountDownTimer? = null

    override fun onAttach(context: Context) {
        AppUtils.inject(this)
        super.onAttach(context)
    }

    /**
     * Back removes this fragment through HomeActivity instead of closing an overlay.
     */
    override fun onBackPressed() {
        (delegate as HomeActivity).removeFragment(this)
    }

    override fun getHomeItem(): FilterState {
        return FilterState(viewPagerIndex, true,
            getString(R.string.verify_mail_title_text)).apply {
            visible = false
        }
    }

    override fun isOverlayMode(): Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        return inflater.inflate(R.layout.fragment_change_otp_email, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // onTick calls requireView, which throws once the view is gone, so the timers are stopped
        // here.
        expiryTimer?.cancel()
        retryTimer?.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let {
            // Without arguments, otpResponse stays unset, and the startExpiryTimer call below
            // throws on the lateinit access.
            otpResponse = it.getSerializable("ARG_OTP_RESPONSE") as OtpResponse
        }

        startExpiryTimer()

        requireView().findViewById<AppCompatButton>(ResourceIds.btn_confirm_otp).setOnClickListener(
            EmailOtpClickListener(0, this))
        requireView().findViewById<EditText>(ResourceIds.et_otp_code).setOnEditorActionListener(
            OtpEditorActionListener(this))
        requireView().findViewById<EditText>(ResourceIds.et_otp_code).addTextChangedListener(
            OtpTextWatcher(this))
        requireView().findViewById<TextView>(ResourceIds.tv_request_otp).setOnClickListener(
            EmailOtpClickListener(1, this))
    }

    override fun onStart() {
        super.onStart()
        if (UpdateFlags.consentGiven) AppUtils.getBus().register(this)
    }

    override fun onStop() {
        super.onStop()
        if (UpdateFlags.consentGiven) AppUtils.getBus().unregister(this)
    }

    fun startExpiryTimer() {
        // Example: an expireInSeconds of 120 gives a 120000 ms countdown that ticks once per
        // second.
        expiryTimer = object: CountDownTimer(1000L * otpResponse.expireInSeconds, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                requireView().findViewById<TextView>(ResourceIds.tv_remaining_time).text =
                    formatRemainingTime(this@ChangeEmailOtpFragment, millisUntilFinished)
            }

            override fun onFinish() {

            }
        }.apply { start() }
    }

    override fun showOtp(otpResponse: OtpResponse) {
        // Resend clicks are disabled before the new resend timer starts; nothing in this fragment
        // turns them back on.
        requireView().findViewById<TextView>(ResourceIds.tv_request_otp).isClickable = false
        // The old countdown is cancelled first so that two timers never write the remaining time
        // at once.
        expiryTimer?.cancel()
        this.otpResponse = otpResponse
        startExpiryTimer()
        // Example: a tryAgainEnableInSeconds of 30 gives a 30000 ms resend timer with one-second
        // ticks.
        retryTimer = OtpResendTimer(this,
            this.otpResponse.tryAgainEnableInSeconds * 1000L, 1000).apply { start() }
    }

    override fun onEmailVerified() {
        val context = requireContext()
        val builder = AlertDialog.Builder(context)
        val dialogView = (context as Activity).layoutInflater.inflate(R.layout.dialog_mail_verified, null)
        builder.setView(dialogView)
        val ivClose = dialogView.findViewById(R.id.iv_close) as ImageView
        val dialog = builder.create()
        ivClose.setOnClickListener { AppUtils.dismissDialog(dialog, it)  }
        // Dismissal by iv_close or by any other means ends here, which tells the change-email
        // overlay to close and removes this screen.
        dialog.setOnDismissListener {
                AppUtils.getBus().post("TAG_EMAIL_VERIFY_SUCCESSFUL", EmptyHolder())
                (delegate as HomeActivity).removeFragment(this)
            }
        dialog.show()

    }

    companion object {

        @JvmStatic
        fun formatRemainingTime(fragment: ChangeEmailOtpFragment, millis: Long): String {
            // Example: 125000 ms gives 2 minutes and 125 % 60 = 5 seconds, printed as 2:05; the
            // fragment argument is not used.
            val minutes = millis / 60000
            val seconds = millis / 1000 % 60
            return String.format(Locale.getDefault(), "%d:%02d", minutes, seconds)
        }

        @JvmStatic
        fun requireOtpResponse(fragment: ChangeEmailOtpFragment): OtpResponse {
            return fragment.otpResponse
        }
    }

}
