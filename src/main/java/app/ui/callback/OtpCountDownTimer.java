/*
 * Countdown for the OTP screen that does nothing on each tick and reveals the fragment's close
 * button when the time runs out.
 */
package app.ui.callback;

import android.os.CountDownTimer;
import android.view.View;

import com.valrizo.selrozo.fragment.OTPFragment;

public class OtpCountDownTimer
  extends CountDownTimer
{
  public final OTPFragment fragment;
  
  public OtpCountDownTimer(OTPFragment paramOTPFragment, long paramLong1, long paramLong2)
  {
    // Total duration and tick interval, both in milliseconds, as CountDownTimer takes them.
    super(paramLong1, paramLong2);
    this.fragment = paramOTPFragment;
  }
  
  // Show the close button once the countdown has run out.
  @Override
  public void onFinish()
  {
    this.fragment.closeImageView.setVisibility(View.VISIBLE);
  }
  
  @Override
  public void onTick(long paramLong) {}
}
