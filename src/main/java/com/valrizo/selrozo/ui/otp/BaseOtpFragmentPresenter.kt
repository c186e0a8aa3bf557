/*
 * Drives the OTP expiry countdown. startCountdown posts a minutes-and-seconds text to
 * remainingTimeText once a second. It sets isTimerRunning to true at the start and back to false
 * when the countdown ends or is disposed.
 */
package com.valrizo.selrozo.ui.otp

import androidx.lifecycle.MutableLiveData
import app.context.AppContextHolder
import com.valrizo.selrozo.R
import com.valrizo.selrozo.common.BasePresenter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class BaseOtpFragmentPresenter @Inject constructor(
    private val baseOtpFragment: BaseOtpFragment,
    private val timeFormatter: AppContextHolder
) : BasePresenter() {

    val remainingTimeText = MutableLiveData<String>()
    val isTimerRunning = MutableLiveData<Boolean>()

    init {
        baseOtpFragment.lifecycle.addObserver(this)
    }

    // Turns the elapsed tick count into the seconds still left
    private class RemainingSecondsMapper(private val startSeconds: Int) : Function<Long, Long> {
        override fun apply(it: Long) = startSeconds - it
    }

    fun startCountdown(seconds: Int) {
        isTimerRunning.value = true

        // interval fires at once and then each second with ticks 0, 1, 2 and so on; take keeps
        // ticks 0 to seconds, which the mapper turns into seconds down to 0. For 90, the first
        // text shows 1 and 30, the last 0 and 0. Ticks arrive off the main thread, hence observeOn
        // before LiveData is set. Each call starts its own timer.
        Observable.interval(0, 1, TimeUnit.SECONDS)
            .take(seconds + 1L)
            .map(RemainingSecondsMapper(seconds))
            .map { secondsRemaining ->
                val minutes = secondsRemaining.toInt() / 60
                val seconds = secondsRemaining.toInt() % 60
                timeFormatter.context.getString(R.string.otp_sms_min_sec, minutes, seconds)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                // Runs on completion or disposal, so the flag clears however the timer stops.
                isTimerRunning.value = false
            }
            .subscribe({
                remainingTimeText.value = it
            }).addTo(disposables)
    }
}
