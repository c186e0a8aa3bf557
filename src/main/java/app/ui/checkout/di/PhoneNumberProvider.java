package app.ui.checkout.di;

import android.app.Activity;

import com.valrizo.selrozo.ui.checkout.CheckoutActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

import n0.k.c.a.a.b.w;

public final class PhoneNumberProvider implements Factory {

    public final Provider<CheckoutActivity> checkoutActivityProvider;

    public PhoneNumberProvider(Provider<CheckoutActivity> checkoutActivityProvider) {
        this.checkoutActivityProvider = checkoutActivityProvider;
    }

    @Override
    public Object get() {
        Activity activity = checkoutActivityProvider.get();
        // Reads the same extra as MasterPassServicesProvider, but without the "90" prefix. If the
        // extra is absent, null goes into the w.m0 check.
        String phoneNumber = activity.getIntent().getStringExtra("EXTRA_PHONE_NUMBER");
        w.m0(phoneNumber, "Cannot return null from a non-@Nullable @Provides method");
        return phoneNumber;
    }

}
