/*
 * Reacts to an OTP being sent during MCC registration by building an OTPFragment for the phone
 * number and showing it through the hosting HomeActivity. The presenter's view must be an
 * MccRegistrationFragment whose homeActivity is a HomeActivity, because both are cast without
 * checks.
 */
package app.selrozo.callbacks;

import app.account.settings.flow.AccountSettingsPresenter;
import app.events.SectionHolder.AccountSection;
import app.home.navigation.ContactType;
import app.home.navigation.Marker;

import com.valrizo.selrozo.activity.HomeActivity;
import com.valrizo.selrozo.data.model.MccSource;
import com.valrizo.selrozo.data.model.request.OtpVerificationRequest;
import com.valrizo.selrozo.data.model.response.OtpResponse;
import com.valrizo.selrozo.fragment.OTPFragment;
import com.valrizo.selrozo.presenter.MccRegistrationPresenter;
import com.valrizo.selrozo.ui.mccregistration.MccRegistrationFragment;

public class MccRegistrationOtpListener implements AccountSettingsPresenter.OtpCallback {

    public final MccRegistrationPresenter presenter;

    public MccRegistrationOtpListener(MccRegistrationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onOtpSent(OtpResponse response, String phoneNumber) {
        MccRegistrationFragment mccRegistrationFragment = (MccRegistrationFragment) presenter.view;
        if (mccRegistrationFragment == null) {
            throw null;
        } else {
            // The verification request carries only the claim id. The response's expiry and
            // retry-enable seconds go to the fragment as separate arguments. Section, source and
            // contact type are fixed to INFOUPDATE, ACCOUNT_PAGE and PHONE.
            OtpVerificationRequest request = new OtpVerificationRequest(response.getClaimId());
            Marker navigator = mccRegistrationFragment.homeActivity;
            OTPFragment otpFragment = OTPFragment.newInstance(
                phoneNumber,
                AccountSection.INFOUPDATE,
                MccSource.ACCOUNT_PAGE,
                request,
                response.getExpireInSeconds(),
                response.getTryAgainEnableInSeconds(),
                ContactType.PHONE
            );
            ((HomeActivity) navigator).showFragment(otpFragment);
        }
    }
}
