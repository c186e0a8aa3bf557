/*
 * Dagger factory that supplies the checkout activity's support FragmentManager, looking the
 * activity up again on every get call.
 */
package app.ui.checkout.di;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.valrizo.selrozo.ui.checkout.CheckoutActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.util.AppUtils;

public final class FragmentManagerProvider implements Factory {

    public final Provider<CheckoutActivity> checkoutActivityProvider;

    public FragmentManagerProvider(Provider<CheckoutActivity> checkoutActivityProvider) {
        this.checkoutActivityProvider = checkoutActivityProvider;
    }

    @Override
    public Object get() {
        // Only getSupportFragmentManager is needed, so the CheckoutActivity is held through its
        // FragmentActivity supertype.
        FragmentActivity activity = checkoutActivityProvider.get();
        // The manager belongs to the activity instance the provider returned on this call.
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        // The manager passes through the AppUtils.checkNotNull check before it is returned.
        AppUtils.checkNotNull(supportFragmentManager, "Cannot return null from a non-@Nullable @Provides method");
        return supportFragmentManager;
    }

}
