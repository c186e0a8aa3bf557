/*
 * Counts down the wait before another OTP may be requested, writing the remaining time into the
 * request label on each tick. When time runs out, it resets the label text and makes the label
 * clickable again. Each call looks the label up through the fragment's view cache.
 */
package app.account.emailverify.otp

import android.os.CountDownTimer
import android.widget.TextView
import app.core.ResourceIds
import com.valrizo.selrozo.R
import com.valrizo.selrozo.account.settings.email.emailotp.ChangeEmailOtpFragment

class OtpResendTimer(private val fragment: ChangeEmailOtpFragment, millisInFuture: Long, countDownInterval: Long) :
    CountDownTimer(millisInFuture, countDownInterval) {

    override fun onFinish() {
        (fragment.findCachedViewById(ResourceIds.tv_request_otp) as TextView).text = fragment.getString(R.string.send_again_email_verify_otp, "")
        (fragment.findCachedViewById(ResourceIds.tv_request_otp) as TextView).isClickable = true
    }

    override fun onTick(millisUntilFinished: Long) {
        // The formatted value is wrapped as "(Ns)" and placed into the send-again text.
        val remainingTime = ChangeEmailOtpFragment.formatRemainingTime(fragment, millisUntilFinished)
        (fragment.findCachedViewById(ResourceIds.tv_request_otp) as TextView).text =
            fragment.getString(R.string.send_again_email_verify_otp, "(${remainingTime}s)")
    }
}
