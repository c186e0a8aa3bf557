package app.ui.checkout.di;

import android.app.Activity;

import com.valrizo.selrozo.ui.checkout.CheckoutActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.util.AppUtils;

public final class PhoneNumberProvider implements Factory {

    public final Provider<CheckoutActivity> checkoutActivityProvider;

    public PhoneNumberProvider(Provider<CheckoutActivity> checkoutActivityProvider) {
        this.checkoutActivityProvider = checkoutActivityProvider;
    }

    @Override
    public Object get() {
        Activity activity = checkoutActivityProvider.get();
        // Reads the same extra as MasterPassServicesProvider, but without the "90" prefix. If the
        // extra is absent, null goes into the AppUtils.checkNotNull check.
        String phoneNumber = activity.getIntent().getStringExtra("EXTRA_PHONE_NUMBER");
        AppUtils.checkNotNull(phoneNumber, "Cannot return null from a non-@Nullable @Provides method");
        return phoneNumber;
    }

}
